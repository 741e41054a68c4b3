/*
 * Binds the views of a WordSpellPractiseView layout to the view's package-visible fields, and
 * clears them again. inject looks up each id in turn through the ButterKnife finder, casts the
 * found view to the field's type and stores it on the target. reset sets all of the same fields
 * back to null. Any method of the view that uses these fields needs inject to have run first, and
 * after reset those accesses dereference null.
 */
package com.sysavan.zhike.ui.view.word;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class WordSpellPractiseView$$ViewInjector
{
	/**
	 * source is the object whose view hierarchy the finder searches, and target is the view that
	 * receives the references. findRequiredView fails with an error naming the quoted field when
	 * an id is absent. Every id listed here must therefore exist in the layout the target
	 * inflates.
	 */
	public static void inject(final ButterKnife.Finder finder, final com.sysavan.zhike.ui.view.word.WordSpellPractiseView target, Object source)
	{
		// One local is reused for each lookup. Each cast below throws ClassCastException if the
		// layout declares a different widget type for that id.
		View view;
		view = finder.findRequiredView(source, R.id.word_type_name, "field 'wordNameTv'");
		target.wordNameTv = (TextView) view;

		// The flow_view id is bound to the gridView field, so the element with that id must be a
		// GridView or a subclass for the cast to succeed.
		view = finder.findRequiredView(source, R.id.flow_view, "field 'gridView'");
		target.gridView = (GridView) view;

		view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn'");
		target.submitBtn = (TextView) view;

		view = finder.findRequiredView(source, R.id.two_word_part_rl, "field 'twoWordPartRL'");
		target.twoWordPartRL = (RelativeLayout) view;

		view = finder.findRequiredView(source, R.id.three_word_part_rl, "field 'threeWordPartRL'");
		target.threeWordPartRL = (RelativeLayout) view;

		view = finder.findRequiredView(source, R.id.four_word_part_ll, "field 'fourWordPartLL'");
		target.fourWordPartLL = (LinearLayout) view;

		view = finder.findRequiredView(source, R.id.five_word_part_ll, "field 'fiveWordPartLL'");
		target.fiveWordPartLL = (LinearLayout) view;

		// The piece buttons are bound as CheckedTextView because the view toggles their checked
		// state and text as pieces are picked and returned.
		view = finder.findRequiredView(source, R.id.two_part_one, "field 'twoPartOne'");
		target.twoPartOne = (CheckedTextView) view;

		view = finder.findRequiredView(source, R.id.two_part_two, "field 'twoPartTwo'");
		target.twoPartTwo = (CheckedTextView) view;

		view = finder.findRequiredView(source, R.id.three_part_one, "field 'threePartOne'");
		target.threePartOne = (CheckedTextView) view;

		view = finder.findRequiredView(source, R.id.three_part_two, "field 'threePartTwo'");
		target.threePartTwo = (CheckedTextView) view;

		view = finder.findRequiredView(source, R.id.three_part_three, "field 'threePartThree'");
		target.threePartThree = (CheckedTextView) view;

		view = finder.findRequiredView(source, R.id.four_part_one, "field 'fourPartOne'");
		target.fourPartOne = (CheckedTextView) view;

		view = finder.findRequiredView(source, R.id.four_part_two, "field 'fourPartTwo'");
		target.fourPartTwo = (CheckedTextView) view;

		view = finder.findRequiredView(source, R.id.four_part_three, "field 'fourPartThree'");
		target.fourPartThree = (CheckedTextView) view;

		view = finder.findRequiredView(source, R.id.four_part_four, "field 'fourPartFour'");
		target.fourPartFour = (CheckedTextView) view;

		view = finder.findRequiredView(source, R.id.five_part_one, "field 'fivePartOne'");
		target.fivePartOne = (CheckedTextView) view;

		view = finder.findRequiredView(source, R.id.five_part_two, "field 'fivePartTwo'");
		target.fivePartTwo = (CheckedTextView) view;

		view = finder.findRequiredView(source, R.id.five_part_three, "field 'fivePartThree'");
		target.fivePartThree = (CheckedTextView) view;

		// The description quotes fivePartfour with a lower-case f, matching the field name exactly
		// as it is declared in the view.
		view = finder.findRequiredView(source, R.id.five_part_four, "field 'fivePartfour'");
		target.fivePartfour = (CheckedTextView) view;

		view = finder.findRequiredView(source, R.id.five_part_five, "field 'fivePartFive'");
		target.fivePartFive = (CheckedTextView) view;

		view = finder.findRequiredView(source, R.id.spell_item_rl, "field 'spellItemRl'");
		target.spellItemRl = (RelativeLayout) view;

		view = finder.findRequiredView(source, R.id.spell_result_rl, "field 'spellResultRl'");
		target.spellResultRl = (RelativeLayout) view;

		view = finder.findRequiredView(source, R.id.spell_result_tv, "field 'spellResultTv'");
		target.spellResultTv = (TextView) view;

		view = finder.findRequiredView(source, R.id.spell_right_wrong_box, "field 'spellResultBox'");
		target.spellResultBox = (CheckBox) view;

		view = finder.findRequiredView(source, R.id.spell_right_tv, "field 'spellRightTv'");
		target.spellRightTv = (TextView) view;

	}

	/**
	 * Drops every reference stored by inject, so the target no longer holds its views. Calling any
	 * field-using method of the view afterwards dereferences null.
	 */
	public static void reset(com.sysavan.zhike.ui.view.word.WordSpellPractiseView target)
	{
		target.wordNameTv = null;
		target.gridView = null;
		target.submitBtn = null;
		target.twoWordPartRL = null;
		target.threeWordPartRL = null;
		target.fourWordPartLL = null;
		target.fiveWordPartLL = null;
		target.twoPartOne = null;
		target.twoPartTwo = null;
		target.threePartOne = null;
		target.threePartTwo = null;
		target.threePartThree = null;
		target.fourPartOne = null;
		target.fourPartTwo = null;
		target.fourPartThree = null;
		target.fourPartFour = null;
		target.fivePartOne = null;
		target.fivePartTwo = null;
		target.fivePartThree = null;
		target.fivePartfour = null;
		target.fivePartFive = null;
		target.spellItemRl = null;
		target.spellResultRl = null;
		target.spellResultTv = null;
		target.spellResultBox = null;
		target.spellRightTv = null;
	}
}
