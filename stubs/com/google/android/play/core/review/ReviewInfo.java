// Stand-in for Play in-app review's review info (com.google.android.play:review): the token of one review flow.
package com.google.android.play.core.review;

public class ReviewInfo {
}
