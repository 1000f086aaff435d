/*
 * Offers a single-choice dialog for copying a word to the clipboard: all forms at once, or just
 * the English, Urdu or Roman Urdu form. newInstance packs the word's three strings into the
 * arguments, and onCreate rebuilds an IlmWord from them. onCreateDialog lists "All" and the
 * English form, plus whichever of Urdu and Roman Urdu are non-empty. The click handler maps the
 * tapped row back to a field from its position and the list length, copies that text, shows it in
 * a toast and closes the dialog.
 */
package com.zendenor.android.ilm.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.zendenor.android.ilm.model.IlmWord;

import java.util.ArrayList;

public class WordCopyDialogFragment extends DialogFragment {
	IlmWord mWord;
	/**
	 * Filled in onCreateDialog and read by the click handler, where each row's position decides
	 * which field is copied.
	 */
	String[] mChoices;

	public static WordCopyDialogFragment newInstance(IlmWord pWord) {
		// The word travels in the arguments, so a dialog that the system re-creates after the
		// process died still has it. setRetainInstance keeps this instance across rotation.
		WordCopyDialogFragment dialog = new WordCopyDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("english", pWord.getEnglish());
		bundle.putString("urdu", pWord.getUrdu());
		bundle.putString("roman", pWord.getRomanUrdu());
		dialog.setArguments(bundle);
		return dialog;
	}

	public WordCopyDialogFragment() {
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Expects the three strings that newInstance stored under these keys.
		mWord = new IlmWord(getArguments().getString("english"), getArguments().getString("urdu"),
				getArguments().getString("roman"));
		setRetainInstance(true); // retain instance on rotate
		setCancelable(true); // cancel dialog when touched outside it

		// A theme of 0 lets the dialog use the default theme for STYLE_NORMAL.
		setStyle(STYLE_NORMAL, 0);
	}

	@Override
	public void onDestroyView() {
		if (getDialog() != null && getRetainInstance()) {
			// prevent dialog from being dismissed when orientation changes
			// (because they are retained as specified)
			getDialog().setOnDismissListener(null);
		}
		super.onDestroyView();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		ArrayList<String> lList = new ArrayList<String>();
		lList.add("All");
		lList.add(mWord.getEnglish());
		// The list takes one of four shapes. With both forms set it is All, English, Urdu, Roman
		// (4 rows). With Urdu empty and Roman set it is All, English, Roman (3 rows). With Urdu
		// set and Roman empty it is All, English, Urdu (3 rows). With both empty it is All,
		// English (2 rows).
		if (mWord.getUrdu().length() > 0) {
			lList.add(mWord.getUrdu());
			if (mWord.getRomanUrdu().length() > 0) {
				lList.add(mWord.getRomanUrdu());
			}
		} else if (mWord.getRomanUrdu().length() > 0) {
			lList.add(mWord.getRomanUrdu());
		}

		mChoices = new String[lList.size()];
		lList.toArray(mChoices);

		builder.setTitle("Copy");
		builder.setNegativeButton("Cancel", null);

		// -1 preselects no row, so the first tap calls onClick and copies straight away.
		builder.setSingleChoiceItems(mChoices, -1,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int item) {
						ClipboardManager clipboard = (ClipboardManager) getActivity()
								.getSystemService(Context.CLIPBOARD_SERVICE);
						// "All" copies the three forms joined by newlines; an empty form leaves a
						// blank line.
						if (mChoices[item].equals("All")) {
							clipboard.setText(mWord.getEnglish() + "\n"
									+ mWord.getUrdu() + "\n"
									+ mWord.getRomanUrdu());

							Toast.makeText(getActivity(),
									"Copied " + clipboard.getText(),
									Toast.LENGTH_SHORT).show();

						} else if (item == 1) {
							clipboard.setText(mWord.getEnglish());

							Toast.makeText(getActivity(),
									"Copied " + clipboard.getText(),
									Toast.LENGTH_SHORT).show();

						} else if ((mChoices.length == 3 && item == 2 && mWord.getUrdu().length() == 0)
								|| (mChoices.length == 4 && item == 3)) {

							// This branch runs when Roman Urdu is the tapped row: position 2 of a
							// 3-row list without Urdu, or position 3 of the 4-row list.
							clipboard.setText(mWord.getRomanUrdu());

							Toast.makeText(getActivity(),
									"Copied " + clipboard.getText(),
									Toast.LENGTH_SHORT).show();
						}
						// This is a separate check rather than another else-if. Position 2 holds
						// Urdu whenever Urdu is non-empty, and in that case none of the branches
						// above can match position 2.
						if (item == 2 && mWord.getUrdu().length() > 0) {
							clipboard.setText(mWord.getUrdu());

							Toast.makeText(getActivity(),
									"Copied " + clipboard.getText(),
									Toast.LENGTH_SHORT).show();
						}

						// The dialog closes after every tap, whichever row was chosen.
						dialog.dismiss();
					}

				});

		return builder.create();

	}

}
