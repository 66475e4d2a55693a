/*
 * Binds the views, wires listeners from sibling classes, and registers ContactUpdateReceiver for
 * both contact-update actions while the screen lives. filterContacts takes the repository's list,
 * shows its size and posts a FilterTask with the query to the list view, so filtering runs after
 * pending UI work. In picker mode, selectedNames and selectedNumbers are parallel lists that
 * updateSelection keeps index-aligned. A contact with several numbers gets a dialog to pick one.
 */
package com.fenverex.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bobo.data.ContactRepository;
import com.bobo.model.ContactItem;
import com.bobo.model.ContactRecord;
import com.fenverex.R;
import com.fenverex.util.AppUtils;
import com.fenverex.view.LetterBar;
import com.fenverex.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts tab; started with the extra "multi" it is a picker that returns the ticked contacts'
 * names and numbers ("contactNames", "contactNums").
 */
public class ContactsActivity extends BaseActivity {
	/**
	 * Points at the repository's list itself; it is reassigned, not copied, on each
	 * filterContacts.
	 */
	List contacts = new ArrayList();
	List filteredList = new ArrayList();
	/**
	 * Index i of selectedNames names the contact whose normalized number is at index i of
	 * selectedNumbers.
	 */
	ArrayList<String> selectedNames = new ArrayList<String>();
	ArrayList<String> selectedNumbers = new ArrayList<String>();
	/**
	 * updateSelection reads this, so it must be set before that call.
	 */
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
	/**
	 * A single receiver object is kept per screen so the same instance that was registered is
	 * unregistered.
	 */
	private final BroadcastReceiver updateReceiver = new ContactUpdateReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_contacts);
		// Read before the adapter draws any row, since getView shows check boxes from this flag.
		multiSelect = getIntent().getBooleanExtra("multi", false);
		searchBox = (EditText) findViewById(R.id.et_search);
		clearButton = findViewById(R.id.btn_clear);
		listContainer = findViewById(R.id.lin_contacts);
		listView = (ListView) findViewById(R.id.lv_contacts);
		emptyView = findViewById(R.id.tv_empty);
		countText = (TextView) findViewById(R.id.tv_count);
		letterBar = (LetterBar) findViewById(R.id.letter_bar);
		contactAdapter = new ContactAdapter(this);
		listView.setAdapter(contactAdapter);
		listView.setOnItemClickListener(new ContactItemClickListener(this));
		letterBar.setCallback(new LetterBarListener(this));
		searchBox.setOnFocusChangeListener(letterBar);
		searchBox.addTextChangedListener(new SearchTextWatcher(this));
		clearButton.setOnClickListener(new ClearClickListener(this));
		findViewById(R.id.btn_call).setOnClickListener(new CallClickListener(this));
		View confirm = findViewById(R.id.btn_confirm);
		confirm.setOnClickListener(new ConfirmSelectionListener(this));
		confirm.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
		IntentFilter filter = new IntentFilter("cn.tallk.contact.update");
		filter.addAction("cn.tallk.locating.contact.update");
		// Registered in onCreate and paired with the unregister in onDestroy.
		registerReceiver(updateReceiver, filter);
		// An empty query lists every contact; on a first launch the repository may still be
		// loading, so the list and count start empty.
		filterContacts(this, "");
	}

	@Override
	protected void onResume() {
		super.onResume();
		listView.post(new ClearFocusTask(this));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	static void filterContacts(ContactsActivity activity, String query) {
		// The first call to getInstance starts the background load, so the list may be empty until
		// the update broadcast arrives.
		activity.contacts = ContactRepository.getInstance().contacts;
		activity.countText.setText(String.valueOf(activity.contacts.size()));
		activity.listView.post(new FilterTask(activity, query));
	}

	static void updateSelection(ContactsActivity activity, CheckBox checkBox) {
		ContactRecord contact = activity.selectedContact;
		// Unticking removes each of the contact's numbers along with the name at the same index.
		// For example, with numbers ["111", "222"] and names ["A", "B"], unticking B with "222"
		// removes index 1 from both lists.
		if (!checkBox.isChecked()) {
			for (ContactItem item : contact.items) {
				int index = activity.selectedNumbers.indexOf(item.getNumber());
				if (index >= 0) {
					activity.selectedNumbers.remove(index);
					activity.selectedNames.remove(index);
				}
			}
		} else if (contact.items.size() == 1) {
			activity.selectedNames.add(contact.name);
			activity.selectedNumbers.add(contact.items.get(0).getNumber());
		} else {
			// The dialog lists normalized numbers, so the chosen one matches what unticking later
			// searches for.
			List<String> numbers = new ArrayList<String>();
			for (ContactItem item : contact.items) {
				numbers.add(item.getNumber());
			}
			MessageDialog dialog = new MessageDialog(activity);
			dialog.setTitleText(activity.getString(R.string.contact_pick_number, contact.name));
			dialog.addListView();
			ListView list = (ListView) dialog.findViewById(R.id.lvContent);
			list.setAdapter(new ArrayAdapter<String>(activity, R.layout.layout_list_item, numbers));
			list.setOnItemClickListener(new SelectItemListener(activity, numbers, dialog));
			dialog.setOnKeyListener(new BackKeyListener(activity, checkBox));
			dialog.show();
		}
	}

	static void onSearchCleared(ContactsActivity activity) {
		// Clearing the search hides the soft keyboard.
		AppUtils.hideSoftInput(activity.searchBox);
	}
}
