package com.activity.Fragment;

/*
 * -- the user's profile form, opened to change the profile; the same form as CompleteProfile
 */
public class EditProfile extends CompleteProfile {
}
