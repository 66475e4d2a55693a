package com.fenverex.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bobo.model.ContactRecord;
import com.fenverex.view.LetterBar;

import java.util.ArrayList;
import java.util.List;

public class ContactsActivity extends BaseActivity {
	List contacts = new ArrayList();
	List filteredList = new ArrayList();
	ArrayList<String> selectedNames = new ArrayList<String>();
	ArrayList<String> selectedNumbers = new ArrayList<String>();
	ContactRecord selectedContact;
	boolean multiSelect;
	ContactAdapter contactAdapter;
	LetterBar letterBar;
	ListView listView;
	View listContainer;
	View emptyView;
	TextView countText;
	EditText searchBox;
	View clearButton;

	static void filterContacts(ContactsActivity activity, String query) {
	}

	static void updateSelection(ContactsActivity activity, CheckBox checkBox) {
	}

	static void onSearchCleared(ContactsActivity activity) {
	}
}
