/*
 * Maps a word practice reply: code, plus data holding counts, questions and words. Unlike the
 * other reply types, WordPractise, WordQuestion and WordDetail have setters. Practice code can
 * therefore replace the question list, store parsed choices and record outcomes on the same
 * objects. The whole tree implements Serializable so it can be passed in an Intent; any nested
 * type added later must be Serializable too, or writing it throws NotSerializableException.
 */
package com.sysavan.zhike.domain.word;

import java.io.Serializable;
import java.util.List;

/**
 * 单词练习：题目（type 1 选择、8 拼写）与单词；choices 与 explanation 为 JSON 文本
 */
public class WordEntity implements Serializable {

    private int code;
    private WordPractise data;

    public int getCode() {
        return code;
    }

    public WordPractise getData() {
        return data;
    }

    public static class WordPractise implements Serializable {

        /**
         * Counts are kept as received and never recomputed, so after setQuestions questionCount
         * can differ from getQuestions().size().
         */
        private int wordCount;
        private int questionCount;
        private List<WordQuestion> questions;
        private List<WordDetail> words;

        public int getWordCount() {
            return wordCount;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public List<WordQuestion> getQuestions() {
            return questions;
        }

        public void setQuestions(List<WordQuestion> questions) {
            this.questions = questions;
        }

        public List<WordDetail> getWords() {
            return words;
        }
    }

    public static class WordQuestion implements Serializable {

        private int type;
        private int wordId;
        private String question_stems;
        /**
         * choices keeps the raw text. quectionChoices stays null until setQuectionChoices stores
         * the parsed strings, so read it only after that step.
         */
        private String choices;
        private int answer;
        private String[] quectionChoices;
        /**
         * false until setResultRight records an outcome, so an unanswered question reads as not
         * right.
         */
        private boolean resultRight;

        public int getType() {
            return type;
        }

        public int getWordId() {
            return wordId;
        }

        public String getQuestion_stems() {
            return question_stems;
        }

        public String getChoices() {
            return choices;
        }

        public int getAnswer() {
            return answer;
        }

        public String[] getQuectionChoices() {
            return quectionChoices;
        }

        public void setQuectionChoices(String[] quectionChoices) {
            this.quectionChoices = quectionChoices;
        }

        public boolean isResultRight() {
            return resultRight;
        }

        public void setResultRight(boolean resultRight) {
            this.resultRight = resultRight;
        }
    }

    public static class WordDetail implements Serializable {

        private int id;
        private String name;
        private String americanPhoneticSymbol;
        private String explanation;
        /**
         * An int rather than a boolean. It starts at 0 and changes only through setRightOrWrong.
         */
        private int rightOrWrong;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAmericanPhoneticSymbol() {
            return americanPhoneticSymbol;
        }

        public String getExplanation() {
            return explanation;
        }

        public int getRightOrWrong() {
            return rightOrWrong;
        }

        public void setRightOrWrong(int rightOrWrong) {
            this.rightOrWrong = rightOrWrong;
        }
    }
}
