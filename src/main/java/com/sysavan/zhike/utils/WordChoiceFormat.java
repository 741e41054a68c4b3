/*
 * Reorders a word question's answer choices in place, picking a position from the thread's CPU
 * time. formatOrderAndRight moves the correct choice to that position and wraps every choice in a
 * WordUiItem flagged right or wrong. formatPartOrder swaps the first and last choices with two
 * positions derived from that time. Both change the array returned by getQuectionChoices and
 * return null when it is null or empty.
 */
package com.sysavan.zhike.utils;

import android.os.SystemClock;

import com.sysavan.zhike.domain.word.WordEntity;
import com.sysavan.zhike.domain.word.WordUiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 打乱单词题目选项的顺序
 */
public class WordChoiceFormat {

	public final static int selectType = 1;
	public final static int spellType = 8;

	public List<WordUiItem> formatOrderAndRight(WordEntity.WordQuestion wordQuestion) {
		String[] strings = wordQuestion.getQuectionChoices();
		List<WordUiItem> list = null;
		if (strings != null && strings.length > 0) {
			// getAnswer is 1-based, so answer 3 becomes index 2. It must lie in 1..length, or the
			// swap below throws ArrayIndexOutOfBoundsException.
			int rightAnswer = wordQuestion.getAnswer() - 1;
			int rightPosition = getRagePosition(strings.length);
			if (rightPosition != rightAnswer) {
				// 交换数据
				String key = strings[rightAnswer];
				strings[rightAnswer] = strings[rightPosition];
				strings[rightPosition] = key;
			}

			list = new ArrayList<WordUiItem>();
			for (int i = 0; i < strings.length; i++) {
				WordUiItem wordPractise = null;
				// After the swap the correct choice always sits at rightPosition, so exactly one
				// item is flagged true.
				if (i == rightPosition) {
					wordPractise = new WordUiItem(strings[i], true);
				} else {
					wordPractise = new WordUiItem(strings[i], false);
				}
				list.add(wordPractise);
			}
		}
		return list;
	}

	public List<String> formatPartOrder(WordEntity.WordQuestion wordQuestion) {
		String[] strings = wordQuestion.getQuectionChoices();
		List<String> list = null;
		if (strings != null && strings.length > 0) {

			int position1 = getRagePosition(strings.length);

			int mid = strings.length / 2;
			// position2 stays within [0, length): for length 4, mid is 2, and position1 of 3 gives
			// position2 of 1.
			int position2 = Math.abs(position1 - mid);

			String key1 = strings[0];
			strings[0] = strings[position1];
			strings[position1] = key1;

			String key2 = strings[strings.length - 1];
			strings[strings.length - 1] = strings[position2];
			strings[position2] = key2;

			list = new ArrayList<String>();
			for (String string : strings) {
				list.add(string);
			}
		}
		return list;
	}

	// 以线程运行时间取模，得到一个 [0, length) 内的伪随机位置
	private int getRagePosition(int length) {
		long currtentTime = SystemClock.currentThreadTimeMillis();
		// currentThreadTimeMillis is never negative, so the remainder is too; callers guard
		// against a length of zero.
		int rightPosition = (int) ((currtentTime % length));
		return rightPosition;
	}
}
