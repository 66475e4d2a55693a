package com.fenverex.view;

public interface LetterBarCallback {
	void onLetterSelected(char letter);

	void onSearchFocusChanged(boolean focused);
}
