package com.fenverex.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bobo.model.ContactRecord;

import java.util.List;

public class ContactAdapter extends BaseAdapter {
	public int getCount() {
		return 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	public void setFilter(String filter) {
	}

	public void setData(List contacts) {
	}

	public void setData(List contacts, List<String> selectedNames) {
	}

	public ContactRecord getContact(int position) {
		return null;
	}

	public int positionOfLetter(String letter) {
		return 0;
	}
}
