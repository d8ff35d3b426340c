/*
 * Gson target for a list of questions, filled from the "data" array. Each question has a numeric
 * id, the question text, its answer options as strings, an answer type, the user's answer and a
 * mandatory flag.
 */
package com.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResModelQuestions {

    /**
     * The JSON key is "data" but the field is named questions.
     */
    @SerializedName("data")
    public List<Questions> questions;

    public class Questions {

        @SerializedName("id")
        public int id;

        @SerializedName("question")
        public String question;

        /**
         * Options arrive as plain strings in a list.
         */
        @SerializedName("options")
        public List<String> options;

        public class Options {
        }

        @SerializedName("answerType")
        public String answer_type;

        /**
         * UserAnswer declares no fields, so Gson keeps whether the answer object exists but none
         * of its contents.
         */
        @SerializedName("userAnswer")
        public UserAnswer userAnswer;

        public class UserAnswer {
        }

        /**
         * The mandatory flag is read as text, not as a boolean.
         */
        @SerializedName("isMandatory")
        public String is_mandatory;

    }

}
