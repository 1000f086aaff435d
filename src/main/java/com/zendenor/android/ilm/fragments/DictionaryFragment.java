/*
 * Runs a dictionary screen. The user picks a source and a target language on two buttons, then
 * types or speaks a query. The query is looked up through WordHelper and the matches appear in a
 * list. The button labels decide which lookup getWords runs, and pairs with no direct table go
 * through each hit's English text. Results live in a static list and adapter that outlive the
 * fragment; after recreation the saved query is run again. Tapping a row speaks it and opens copy
 * and share actions, a long press offers per-field copying, and the History item opens the nested
 * search-history activity, which reloads its records on every resume.
 */
package com.zendenor.android.ilm.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.ClipboardManager;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.flurry.android.FlurryAgent;
import com.zendenor.android.ilm.R;
import com.zendenor.android.ilm.adapters.WordAdapter;
import com.zendenor.android.ilm.model.IlmWord;
import com.zendenor.android.ilm.model.WordSearchRecord;
import com.zendenor.android.ilm.util.Constants;
import com.zendenor.android.ilm.util.SearchRecordHelper;
import com.zendenor.android.ilm.util.TTSManager;
import com.zendenor.android.ilm.util.WordHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * onCreateView only inflates the layout; all wiring happens in onActivityCreated, which finds
 * every widget through the activity, so those ids must already be in the activity's view hierarchy
 * by then.
 */
public class DictionaryFragment extends SherlockFragment {
    /**
     * Tags the speech recognizer request so onActivityResult acts only on its own reply; any value
     * works as long as both places use this constant.
     */
    private final static int REQUEST_CODE = 1234;
    /**
     * Action mode started when a result row is tapped; RecordOptions.onDestroyActionMode sets it
     * back to null.
     */
    private ActionMode mMode;
    /**
     * Built lazily, either in onActivityCreated or in searchAll, then reused by every later
     * instance, so shown results survive fragment recreation; each search clears it before adding
     * new rows.
     */
    private static WordAdapter mAdapter = null;
    /**
     * Match mode passed to every WordHelper lookup; onActivityCreated replaces this initial value
     * with the "search_type" preference.
     */
    private int mSearchType = Constants.SEARCH_STARTS_WITH;
    /**
     * The context menu indexes this list by the long-pressed row position, so it must be the list
     * the adapter shows. Static like that adapter, so a recreated fragment reads the same list.
     */
    private static ArrayList<IlmWord> mResults = new ArrayList<IlmWord>();
    /**
     * Indexes into items for the two buttons, starting at 1 and 4, which are "English" and "Urdu".
     * They are static, so a swap survives recreation. The swap button exchanges them and the
     * picker uses them to keep the two sides different, but searches read the button text, not
     * these values.
     */
    private static int mLangType1 = 1;
    private static int mLangType2 = 4;
    /**
     * Chooses between the connection path and the "not defined" message when a search finds
     * nothing; it starts false and is never assigned in this class, so empty searches show the
     * not-defined message.
     */
    private boolean mOnline = false;
    /**
     * Which button the open picker edits, 0 for the first and 1 for the second; showDialog sets
     * it, and the picker's click handler and setLanguage read it.
     */
    private int mLangSelector = 0;
    /**
     * Last query text, written by both translate listeners, saved in onSaveInstanceState and
     * replayed in onActivityCreated; it starts empty and is otherwise set from EditText text, so
     * it is non-null.
     */
    public static String mCurrentWord = "";

    /**
     * Stores the word under the "word" argument key that getWord reads back.
     */
    public static DictionaryFragment newInstance(String pWord) {
        DictionaryFragment f = new DictionaryFragment();

        Bundle args = new Bundle();
        args.putString("word", pWord);
        f.setArguments(args);

        return f;
    }

    /**
     * Only works on instances made by newInstance; a fragment built with the plain constructor has
     * no arguments, and getArguments returns null.
     */
    public String getWord() {
        return getArguments().getString("word");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout wordLayout = null;
        // Without a parent container there is nowhere to show the layout, so no view is made.
        // Passing false to inflate leaves attaching the layout to the framework.
        if (container == null) {
            return null;
        }
        wordLayout = (RelativeLayout) inflater.inflate(R.layout.dictionary_layout, container, false);

        return wordLayout;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and adds the History item.
        setHasOptionsMenu(true);
        SherlockFragmentActivity activity = this.getSherlockActivity();
        if (activity != null) {
            // Gets the speech manager with the activity as its context; the word-click listener
            // later uses the no-argument getInstance.
            TTSManager.getInstance(activity);
            EditText lText = (EditText) activity.findViewById(R.id.englishIn);
            ImageButton lButton = (ImageButton) activity.findViewById(R.id.goButton);
            Button lLangSelector1 = (Button) activity.findViewById(R.id.langButton1);
            Button lLangSelector2 = (Button) activity.findViewById(R.id.langButton2);
            ImageButton lSwitch = (ImageButton) activity.findViewById(R.id.switchButton);
            // Swaps the two indexes and rewrites both labels from items. The next search reads the
            // labels, so it runs the other way round; English/Urdu becomes Urdu/English.
            lSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View pView) {
                    Button lLangSelector1 = (Button) getActivity().findViewById(R.id.langButton1);
                    Button lLangSelector2 = (Button) getActivity().findViewById(R.id.langButton2);
                    if ((lLangSelector1 != null) && (lLangSelector2 != null)) {
                        int lTemp = mLangType1;
                        mLangType1 = mLangType2;
                        mLangType2 = lTemp;
                        lLangSelector1.setText(items[mLangType1]);
                        lLangSelector2.setText(items[mLangType2]);
                    }
                }
            });
            // Labels come from the static indexes, so a recreated fragment shows the last chosen
            // pair rather than the layout's default text.
            lLangSelector1.setText(items[mLangType1]);
            lLangSelector1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(0);
                }

            });
            lLangSelector2.setText(items[mLangType2]);
            lLangSelector2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(1);
                }

            });
            // The Urdu font lets Urdu-script queries render in the input field; the font file must
            // be present in the app's assets.
            lText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Urdu.ttf"));
            // The Enter key and the go button both start a search, through onEnterTranslate and
            // onTranslate.
            lText.setOnKeyListener(onEnterTranslate);
            lButton.setOnClickListener(onTranslate);
            ListView lList = (ListView) activity.findViewById(R.id.results);
            // Reuses the static adapter when it exists, so pointing the new list view at it shows
            // earlier results at once.
            if (mAdapter == null) {
                mAdapter = new WordAdapter(activity, android.R.layout.simple_list_item_1, mResults);
            }
            lList.setAdapter(mAdapter);
            // The preference is stored as a string and parsed here; the default "0" gives 0, and a
            // non-numeric value would make parseInt throw NumberFormatException.
            mSearchType = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(activity).getString(
                    "search_type", "0"));
            // Tap-to-speak and the copy/share action mode are wired only when "tts_enabled" is on,
            // which is the default; the long-press menu below is registered either way.
            if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("tts_enabled", true)) {
                lList.setOnItemClickListener(onWordClickListener);
            }
            registerForContextMenu(lList);
            ImageButton speakButton = (ImageButton) activity.findViewById(R.id.speakButton);
            speakButton.setOnClickListener(onSpeak);
            // Check to see if a recognition activity is present
            PackageManager pm = activity.getPackageManager();
            // If no activity can handle the recognizer intent, the speak button is disabled, so
            // startVoiceRecognitionActivity is not reached with nothing to receive it.
            List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH),
                    0);
            if (activities.size() == 0) {
                speakButton.setEnabled(false);
            }
            if (savedInstanceState != null) {
                // Reads the query that onSaveInstanceState stored under "curWord"; an empty string
                // skips the replay.
                mCurrentWord = savedInstanceState.getString("curWord");
                WordHelper lHelper = WordHelper.getInstance(activity);
                if ((mCurrentWord.length() > 0) && (lHelper != null)) {
                    // Re-runs the saved search to refill the list, passing false so the restore
                    // adds no history record. The shared adapter may still hold those results.
                    mAdapter.clear();
                    List<IlmWord> lWordList = this.getWords(mCurrentWord, false);
                    if (lWordList != null) {
                        for (IlmWord lWordTemp : lWordList) {
                            mAdapter.add(lWordTemp);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The item has no id, so onOptionsItemSelected finds it by its title; the two "History"
        // strings must stay equal.
        menu.add("History").setIcon(android.R.drawable.ic_menu_recent_history)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // Any other item is passed to the superclass, and its result is returned.
        if (item.getTitle().equals("History")) {
            Intent lIntent = new Intent();
            lIntent.setClass(getActivity(), SearchHistoryActivity.class);
            startActivity(lIntent);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Runs nine lookups over every table (English-to-Urdu, romanized, Urdu script, then English
     * and translation lookups for Arabic, Spanish and French) and shows all hits in that order.
     * Duplicates are kept, null lists are skipped, and no history record or analytics event is
     * made.
     */
    public void searchAll(Context activity, String pQuery) {
        if (activity != null) {
            if (mAdapter == null) {
                mAdapter = new WordAdapter(activity, android.R.layout.simple_list_item_1, mResults);
            } else {
                mAdapter.clear();
            }
            // Hits are collected first and added to the adapter in one pass at the end, after the
            // adapter has been cleared or created.
            List<IlmWord> lWords = new ArrayList<IlmWord>();
            List<IlmWord> lTempWords = WordHelper.getInstance(activity).getUrduWordsByEnglish(mSearchType, pQuery);
            if (lTempWords != null) {
                for (int i = 0; i < lTempWords.size(); i++) {
                    lWords.add(lTempWords.get(i));
                }
            }
            lTempWords = WordHelper.getInstance(activity).getWordsByRoman(mSearchType, pQuery);
            if (lTempWords != null) {
                for (int i = 0; i < lTempWords.size(); i++) {
                    lWords.add(lTempWords.get(i));
                }
            }
            lTempWords = WordHelper.getInstance(activity).getWordsByUrdu(mSearchType, pQuery);
            if (lTempWords != null) {
                for (int i = 0; i < lTempWords.size(); i++) {
                    lWords.add(lTempWords.get(i));
                }
            }
            lTempWords = WordHelper.getInstance(activity).getWordsByEnglish(mSearchType, Constants.ARABIC, pQuery);
            if (lTempWords != null) {
                for (int i = 0; i < lTempWords.size(); i++) {
                    lWords.add(lTempWords.get(i));
                }
            }
            lTempWords = WordHelper.getInstance(activity).getWordsByTranslation(mSearchType, Constants.ARABIC, pQuery);
            if (lTempWords != null) {
                for (int i = 0; i < lTempWords.size(); i++) {
                    lWords.add(lTempWords.get(i));
                }
            }
            lTempWords = WordHelper.getInstance(activity).getWordsByEnglish(mSearchType, Constants.SPANISH, pQuery);
            if (lTempWords != null) {
                for (int i = 0; i < lTempWords.size(); i++) {
                    lWords.add(lTempWords.get(i));
                }
            }
            lTempWords = WordHelper.getInstance(activity).getWordsByTranslation(mSearchType, Constants.SPANISH, pQuery);
            if (lTempWords != null) {
                for (int i = 0; i < lTempWords.size(); i++) {
                    lWords.add(lTempWords.get(i));
                }
            }
            lTempWords = WordHelper.getInstance(activity).getWordsByEnglish(mSearchType, Constants.FRENCH, pQuery);
            if (lTempWords != null) {
                for (int i = 0; i < lTempWords.size(); i++) {
                    lWords.add(lTempWords.get(i));
                }
            }
            lTempWords = WordHelper.getInstance(activity).getWordsByTranslation(mSearchType, Constants.FRENCH, pQuery);
            if (lTempWords != null) {
                for (int i = 0; i < lTempWords.size(); i++) {
                    lWords.add(lTempWords.get(i));
                }
            }
            for (IlmWord lWordTemp : lWords) {
                mAdapter.add(lWordTemp);
            }
        }
    }

    /**
     * Labels for both buttons and the picker; mLangType1 and mLangType2 hold positions in this
     * array. getWords and the word-click listener compare button text with these exact strings, so
     * renaming an entry means changing those comparisons too.
     */
    static final CharSequence[] items = { "Arabic", "English", "French", "Spanish", "Urdu" };

    /**
     * 
     * Show a dialog to pick a language selection
     * 
     * @param lSelector
     * 
     */
    private void showDialog(int lSelector) {
        // Remembered so the dialog's click handler and setLanguage know which button the choice is
        // for.
        mLangSelector = lSelector;
        // Stays -1, which selects no row, when the button text matches none of the items.
        int lDefaultChoice = -1;
        Button lLangSelector = null;
        switch (lSelector) {
        case 0:
            lLangSelector = (Button) getActivity().findViewById(R.id.langButton1);
            break;
        case 1:
            lLangSelector = (Button) getActivity().findViewById(R.id.langButton2);
            break;
        default:
            break;
        }
        if (lLangSelector != null) {
            for (int i = 0; i < items.length; i++) {
                if (lLangSelector.getText().toString().equals(items[i].toString())) {
                    lDefaultChoice = i;
                    break;
                }
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Pick a language");
        // Rejects picking the language already on the other button, and the dialog stays open. For
        // example, with English first and Urdu second, choosing Urdu (index 4) for the first
        // button matches mLangType2 = 4, so nothing changes. Choosing a button's own current
        // language counts as a change and closes the dialog.
        builder.setSingleChoiceItems(items, lDefaultChoice, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                boolean lChanged = false;
                if (mLangSelector == 0) {
                    if (mLangType2 != item) {
                        mLangType1 = item;
                        lChanged = true;
                    }
                } else {
                    if (mLangType1 != item) {
                        mLangType2 = item;
                        lChanged = true;
                    }
                }
                if (lChanged == true) {
                    // The label is written before the dialog closes, and the dialog closes only
                    // after an accepted choice.
                    setLanguage(items[item].toString());
                    dialog.cancel();
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * 
     * Change the language of the button
     * 
     * @param lType
     * 
     */
    public void setLanguage(String lType) {
        // Uses mLangSelector from the latest showDialog, so it must follow that call; any value
        // other than 0 or 1, or a missing activity, leaves both buttons unchanged.
        Activity activity = getActivity();
        Button lLangSelector = null;
        if (activity != null) {
            switch (mLangSelector) {
            case 0:
                lLangSelector = (Button) activity.findViewById(R.id.langButton1);
                break;
            case 1:
                lLangSelector = (Button) activity.findViewById(R.id.langButton2);
                break;
            default:
                break;
            }
            if (lLangSelector != null) {
                lLangSelector.setText(lType);
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The row position indexes mResults directly; a position at or beyond its size adds no
        // items and no header.
        if (v.getId() == R.id.results) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            if (info.position < mResults.size()) {
                IlmWord lWord = mResults.get(info.position);
                if (lWord != null) {
                    menu.add(0, R.id.copyItem, 0, "Copy All");
                    menu.add(0, R.id.copyEnglishItem, 0, "Copy " + lWord.getEnglish());
                    // A word with Urdu text offers its Urdu and, when present, its romanized
                    // field. A word with empty Urdu instead gets one item with the copySpanishItem
                    // id labelled with its getRomanUrdu text, so the menu reads "Copy All", "Copy
                    // <English>", "Copy <that field>".
                    if (lWord.getUrdu().length() > 0) {
                        menu.add(0, R.id.copyOtherItem, 0, "Copy " + lWord.getUrdu());
                        if (lWord.getRomanUrdu().length() > 0) {
                            menu.add(0, R.id.copyRomanItem, 0, "Copy " + lWord.getRomanUrdu());
                        }
                    } else {
                        menu.add(0, R.id.copySpanishItem, 0, "Copy " + lWord.getRomanUrdu());
                    }
                    menu.setHeaderTitle(lWord.getEnglish());
                }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {
        boolean handled = true;
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Reads the word by position from mResults, the same list onCreateContextMenu used to
        // build the menu.
        IlmWord lWord = mResults.get(info.position);
        if (lWord != null) {
            // Uses the text-only android.text.ClipboardManager; each toast reads the text back
            // from the clipboard, so it shows exactly what was copied.
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            switch (item.getItemId()) {
            case R.id.copyEnglishItem:
                clipboard.setText(lWord.getEnglish());
                Toast.makeText(getActivity(), "Copied " + clipboard.getText(), Toast.LENGTH_SHORT).show();
                break;
            case R.id.copyOtherItem:
                clipboard.setText(lWord.getUrdu());
                Toast.makeText(getActivity(), "Copied " + clipboard.getText(), Toast.LENGTH_SHORT).show();
                break;
            case R.id.copyRomanItem:
            // Both ids copy the getRomanUrdu field, so the Urdu-less item and the romanized item
            // behave the same.
            case R.id.copySpanishItem:
                clipboard.setText(lWord.getRomanUrdu());
                Toast.makeText(getActivity(), "Copied " + clipboard.getText(), Toast.LENGTH_SHORT).show();
                break;
            case R.id.copyItem:
                // English, Urdu and romanized fields joined by newlines, the same layout the Share
                // action sends.
                clipboard.setText(lWord.getEnglish() + "\n" + lWord.getUrdu() + "\n" + lWord.getRomanUrdu());
                Toast.makeText(getActivity(), "Copied " + clipboard.getText(), Toast.LENGTH_SHORT).show();
                break;
            default:
                // Ids this fragment did not add go to the superclass, and its answer is returned.
                handled = super.onContextItemSelected(item);
                break;
            }
        } else {
            handled = super.onContextItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back under the same key in onActivityCreated to run the search again.
        outState.putString("curWord", mCurrentWord);
        if (outState.isEmpty()) {
            outState.putBoolean("bug:fix", true);
        }
    }

    /**
     * Reacts only to the ACTION_DOWN event of Enter, so one key press searches once and the
     * matching ACTION_UP passes through. The list is cleared before the lookup, so a failed search
     * leaves it empty.
     */
    private View.OnKeyListener onEnterTranslate = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                mAdapter.clear();
                EditText lEnglishText = (EditText) getActivity().findViewById(R.id.englishIn);
                mCurrentWord = lEnglishText.getText().toString();
                if (mCurrentWord.length() > 0) {
                    // Passing true lets getWords store a history record when history is enabled
                    // and something matched.
                    List<IlmWord> lWordList = getWords(mCurrentWord, true);
                    // On no match the key is consumed and the input text and keyboard are kept so
                    // the query can be edited. With mOnline false the user sees, for a query like
                    // "xyz", the message "xyz not defined in current dictionary".
                    if ((lWordList == null) || lWordList.isEmpty()) {
                        if (mOnline) {
                            // In the online branch a dialog appears only when isConnected is
                            // false; when connected, the key is consumed with no message.
                            if (!isConnected()) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage(
                                        "Request couldn't be completed because of no internet connection.")
                                        .setCancelable(false).setPositiveButton("Ok",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });
                                builder.setCancelable(true);
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                            return true;
                        } else {
                            ShowDialog(lEnglishText.getText() + " not defined in current dictionary");
                            return true;
                        }
                    } else {
                        // On success the rows are shown, the keyboard is hidden and the input is
                        // cleared; returning false lets the Enter event go on to default handling.
                        for (IlmWord lWordTemp : lWordList) {
                            mAdapter.add(lWordTemp);
                        }
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(lEnglishText.getWindowToken(), 0);
                        lEnglishText.setText("");
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    };

    /**
     * 
     * Callback for translate button click event
     * 
     */
    private View.OnClickListener onTranslate = new View.OnClickListener() {
        @Override
        public void onClick(View pView) {
            // Same flow as the Enter handler but with no key filtering and no return value;
            // onActivityResult also calls it after speech recognition has filled the input.
            mAdapter.clear();
            EditText lEnglishText = (EditText) getActivity().findViewById(R.id.englishIn);
            mCurrentWord = lEnglishText.getText().toString();
            if (mCurrentWord.length() > 0) {
                List<IlmWord> lWordList = getWords(mCurrentWord, true);
                if ((lWordList == null) || lWordList.isEmpty()) {
                    if (mOnline) {
                        if (!isConnected()) {
                            ShowDialog("Request couldn't be completed because of no internet connection.");
                        }
                    } else {
                        ShowDialog(lEnglishText.getText() + " not defined in current dictionary");
                    }
                } else {
                    for (IlmWord lWordTemp : lWordList) {
                        mAdapter.add(lWordTemp);
                    }
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(lEnglishText.getWindowToken(), 0);
                    lEnglishText.setText("");

                }
            }
        }
    };

    /**
     * 
     * 
     * Check For Network Connectivity
     * 
     * @return boolean
     */

    public boolean isConnected() {
        // Stays false when no connectivity service is available or no network qualifies.
        boolean connected = false;
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            // Scans every network without stopping early. Any entry typed WIFI or MOBILE that is
            // both connected and available makes the result true; other type names are ignored.
            for (NetworkInfo ni : netInfo) {

                if ((ni.getTypeName().equalsIgnoreCase("WIFI")) || (ni.getTypeName().equalsIgnoreCase("MOBILE"))) {
                    if (ni.isConnected() && ni.isAvailable()) {
                        connected = true;
                    }
                }
            }
            return connected;
        } else {
            return connected;
        }
    }

    /**
     * 
     * Return the words matching the pWord parameter
     * 
     * @param pWord
     * 
     */
    private List<IlmWord> getWords(String pWord, boolean pAddToHistory) {
        // Chooses a lookup from the two button labels and returns null when the activity or either
        // button is missing. Pairs without a branch, such as Arabic to Spanish or French to
        // Arabic, also leave the result null, which callers treat as no match. pWord must not be
        // empty, because the Urdu branches read charAt(0); both translate listeners and the
        // restore path check length first.
        List<IlmWord> lWordList = null;
        Activity activity = getActivity();
        if (activity != null) {
            Button lLangSelector1 = (Button) activity.findViewById(R.id.langButton1);
            Button lLangSelector2 = (Button) activity.findViewById(R.id.langButton2);
            if ((lLangSelector1 != null) && (lLangSelector2 != null)) {
                String lType1 = lLangSelector1.getText().toString();
                String lType2 = lLangSelector2.getText().toString();
                // From English every target has its own direct lookup, so these branches use
                // WordHelper results as they are, apart from the Urdu fallback.
                if (lType1.equals("English")) {
                    if (lType2.equals("Urdu")) {
                        lWordList = WordHelper.getInstance(getActivity()).getUrduWordsByEnglish(mSearchType, pWord);
                        // Falls back to the second table when the first lookup finds nothing.
                        if (lWordList == null || lWordList.isEmpty()) {
                            lWordList = WordHelper.getInstance(getActivity()).getNewWordsByEnglish(pWord);
                        }
                    } else if (lType2.equals("Arabic")) {
                        lWordList = WordHelper.getInstance(getActivity()).getWordsByEnglish(mSearchType, Constants.ARABIC, pWord);
                    } else if (lType2.equals("French")) {
                        lWordList = WordHelper.getInstance(getActivity()).getWordsByEnglish(mSearchType, Constants.FRENCH, pWord);
                    } else if (lType2.equals("Spanish")) {
                        lWordList = WordHelper.getInstance(getActivity()).getWordsByEnglish(mSearchType, Constants.SPANISH, pWord);
                    }
                } else if (lType1.equals("Urdu")) {
                    if (lType2.equals("English")) {
                        // A first character below 128 (ASCII) is taken as romanized Urdu, anything
                        // else as Urdu script. For example, "pani" starts with 'p' = 112 and goes
                        // to getWordsByRoman, while a query starting with an Urdu letter has a
                        // code far above 128 and goes to getWordsByUrdu.
                        if (pWord.charAt(0) < 128) {
                            lWordList = WordHelper.getInstance(getActivity()).getWordsByRoman(mSearchType, pWord);
                        } else {
                            lWordList = WordHelper.getInstance(getActivity()).getWordsByUrdu(mSearchType, pWord);
                            // This fallback runs only on null; an empty list from getWordsByUrdu
                            // is returned as it is.
                            if (lWordList == null) {
                                lWordList = WordHelper.getInstance(getActivity()).getNewWordsByUrdu(pWord);
                            }
                        }
                    } else if (lType2.equals("Spanish")) {
                        // Urdu to another language goes through English: find the Urdu entries,
                        // then look up the target-language entry by each one's English text.
                        // Entries without a translation are dropped, so the list can be empty but
                        // not null once the first lookup returned a list.
                        if (pWord.charAt(0) < 128) {
                            List<IlmWord> lTempList = WordHelper.getInstance(getActivity())
                                    .getWordsByRoman(mSearchType, pWord);
                            if (lTempList != null) {
                                lWordList = new ArrayList<IlmWord>();
                                for (IlmWord lTemp : lTempList) {
                                    IlmWord lWord = WordHelper.getInstance(getActivity()).getWordByEnglish(mSearchType,
                                            Constants.SPANISH, lTemp.getEnglish());
                                    if (lWord != null) {
                                        // Relabels the matched entry so one row shows both sides.
                                        // The English slot becomes the source's romanized form
                                        // followed by the matched entry's English in brackets;
                                        // with romanized form "pani" and English "water" this
                                        // gives "pani (water)". The source's Urdu text is copied
                                        // in.
                                        lWord.setEnglish(lTemp.getRomanUrdu() + " (" + lWord.getEnglish() + ")");
                                        lWord.setUrdu(lTemp.getUrdu());
                                        lWordList.add(lWord);
                                    }
                                }
                            }
                        } else {
                            List<IlmWord> lTempList = WordHelper.getInstance(getActivity()).getWordsByUrdu(mSearchType,
                                    pWord);
                            if (lTempList != null) {
                                lWordList = new ArrayList<IlmWord>();
                                for (IlmWord lTemp : lTempList) {
                                    IlmWord lWord = WordHelper.getInstance(getActivity()).getWordByEnglish(mSearchType,
                                            Constants.SPANISH, lTemp.getEnglish());
                                    if (lWord != null) {
                                        // The Urdu-script branch builds the bracketed part from
                                        // the source entry's English rather than the matched
                                        // entry's; the Urdu text is copied the same way.
                                        lWord.setEnglish(lTemp.getRomanUrdu() + " (" + lTemp.getEnglish() + ")");
                                        lWord.setUrdu(lTemp.getUrdu());
                                        lWordList.add(lWord);
                                    }
                                }
                            }
                        }
                    } else if (lType2.equals("French")) {
                        if (pWord.charAt(0) < 128) {
                            List<IlmWord> lTempList = WordHelper.getInstance(getActivity())
                                    .getWordsByRoman(mSearchType, pWord);
                            if (lTempList != null) {
                                lWordList = new ArrayList<IlmWord>();
                                for (IlmWord lTemp : lTempList) {
                                    IlmWord lWord = WordHelper.getInstance(getActivity()).getWordByEnglish(mSearchType,
                                            Constants.FRENCH, lTemp.getEnglish());
                                    if (lWord != null) {
                                        lWord.setEnglish(lTemp.getRomanUrdu() + " (" + lWord.getEnglish() + ")");
                                        lWord.setUrdu(lTemp.getUrdu());
                                        lWordList.add(lWord);
                                    }
                                }
                            }
                        } else {
                            List<IlmWord> lTempList = WordHelper.getInstance(getActivity()).getWordsByUrdu(mSearchType,
                                    pWord);
                            if (lTempList != null) {
                                lWordList = new ArrayList<IlmWord>();
                                for (IlmWord lTemp : lTempList) {
                                    IlmWord lWord = WordHelper.getInstance(getActivity()).getWordByEnglish(mSearchType,
                                            Constants.FRENCH, lTemp.getEnglish());
                                    if (lWord != null) {
                                        lWord.setEnglish(lTemp.getRomanUrdu() + " (" + lTemp.getEnglish() + ")");
                                        lWord.setUrdu(lTemp.getUrdu());
                                        lWordList.add(lWord);
                                    }
                                }
                            }
                        }
                    } else if (lType2.equals("Arabic")) {
                        if (pWord.charAt(0) < 128) {
                            List<IlmWord> lTempList = WordHelper.getInstance(getActivity())
                                    .getWordsByRoman(mSearchType, pWord);
                            if (lTempList != null) {
                                lWordList = new ArrayList<IlmWord>();
                                for (IlmWord lTemp : lTempList) {
                                    IlmWord lWord = WordHelper.getInstance(getActivity()).getWordByEnglish(mSearchType,
                                            Constants.ARABIC, lTemp.getEnglish());
                                    if (lWord != null) {
                                        lWord.setEnglish(lTemp.getRomanUrdu() + " (" + lWord.getEnglish() + ")");
                                        lWord.setUrdu(lTemp.getUrdu());
                                        lWordList.add(lWord);
                                    }
                                }
                            }
                        } else {
                            List<IlmWord> lTempList = WordHelper.getInstance(getActivity()).getWordsByUrdu(mSearchType,
                                    pWord);
                            if (lTempList != null) {
                                lWordList = new ArrayList<IlmWord>();
                                for (IlmWord lTemp : lTempList) {
                                    IlmWord lWord = WordHelper.getInstance(getActivity()).getWordByEnglish(mSearchType,
                                            Constants.ARABIC, lTemp.getEnglish());
                                    if (lWord != null) {
                                        lWord.setEnglish(lTemp.getRomanUrdu() + " (" + lTemp.getEnglish() + ")");
                                        lWord.setUrdu(lTemp.getUrdu());
                                        lWordList.add(lWord);
                                    }
                                }
                            }
                        }
                    }
                } else if (lType1.equals("Arabic")) {
                    // Arabic to English is a single translation lookup on the Arabic table; the
                    // other Arabic targets go through each hit's English text.
                    if (lType2.equals("English")) {
                        lWordList = WordHelper.getInstance(getActivity()).getWordsByTranslation(mSearchType, Constants.ARABIC, pWord);
                    } else if (lType2.equals("French")) {
                        List<IlmWord> lTempList = WordHelper.getInstance(getActivity()).getWordsByTranslation(
                                mSearchType, Constants.ARABIC, pWord);
                        if (lTempList != null) {
                            lWordList = new ArrayList<IlmWord>();
                            for (IlmWord lTemp : lTempList) {
                                IlmWord lWord = WordHelper.getInstance(getActivity()).getWordByEnglish(mSearchType, Constants.FRENCH,
                                        lTemp.getEnglish());
                                if (lWord != null) {
                                    // Moves the target entry's getRomanUrdu field into its English
                                    // slot and puts the source entry's getRomanUrdu field in its
                                    // place, leaving the target's Urdu slot untouched.
                                    lWord.setEnglish(lWord.getRomanUrdu());
                                    lWord.setRomanUrdu(lTemp.getRomanUrdu());
                                    lWordList.add(lWord);
                                }
                            }
                        }
                    } else if (lType2.equals("Urdu")) {
                        List<IlmWord> lTempList = WordHelper.getInstance(getActivity()).getWordsByTranslation(
                                mSearchType, Constants.ARABIC, pWord);
                        if (lTempList != null) {
                            lWordList = new ArrayList<IlmWord>();
                            for (IlmWord lTemp : lTempList) {
                                // An Urdu target uses getUrduWordByEnglish rather than
                                // getWordByEnglish with a language constant; the field moves are
                                // the same as for the other targets.
                                IlmWord lWord = WordHelper.getInstance(getActivity()).getUrduWordByEnglish(
                                        mSearchType, lTemp.getEnglish());
                                if (lWord != null) {
                                    lWord.setEnglish(lWord.getRomanUrdu());
                                    lWord.setRomanUrdu(lTemp.getRomanUrdu());
                                    lWordList.add(lWord);
                                }
                            }
                        }
                    }
                } else if (lType1.equals("Spanish")) {
                    // Spanish source follows the same pattern as Arabic: direct translation lookup
                    // for English, and an English-keyed second lookup with the same field moves
                    // for the others.
                    if (lType2.equals("English")) {
                        lWordList = WordHelper.getInstance(getActivity()).getWordsByTranslation(mSearchType, Constants.SPANISH, pWord);
                    } else if (lType2.equals("Arabic")) {
                        List<IlmWord> lTempList = WordHelper.getInstance(getActivity()).getWordsByTranslation(
                                mSearchType, Constants.SPANISH, pWord);
                        if (lTempList != null) {
                            lWordList = new ArrayList<IlmWord>();
                            for (IlmWord lTemp : lTempList) {
                                IlmWord lWord = WordHelper.getInstance(getActivity()).getWordByEnglish(mSearchType, Constants.ARABIC,
                                        lTemp.getEnglish());
                                if (lWord != null) {
                                    lWord.setEnglish(lWord.getRomanUrdu());
                                    lWord.setRomanUrdu(lTemp.getRomanUrdu());
                                    lWordList.add(lWord);
                                }
                            }
                        }
                    } else if (lType2.equals("French")) {
                        List<IlmWord> lTempList = WordHelper.getInstance(getActivity()).getWordsByTranslation(
                                mSearchType, Constants.SPANISH, pWord);
                        if (lTempList != null) {
                            lWordList = new ArrayList<IlmWord>();
                            for (IlmWord lTemp : lTempList) {
                                IlmWord lWord = WordHelper.getInstance(getActivity()).getWordByEnglish(mSearchType, Constants.FRENCH,
                                        lTemp.getEnglish());
                                if (lWord != null) {
                                    lWord.setEnglish(lWord.getRomanUrdu());
                                    lWord.setRomanUrdu(lTemp.getRomanUrdu());
                                    lWordList.add(lWord);
                                }
                            }
                        }
                    } else if (lType2.equals("Urdu")) {
                        List<IlmWord> lTempList = WordHelper.getInstance(getActivity()).getWordsByTranslation(
                                mSearchType, Constants.SPANISH, pWord);
                        if (lTempList != null) {
                            lWordList = new ArrayList<IlmWord>();
                            for (IlmWord lTemp : lTempList) {
                                IlmWord lWord = WordHelper.getInstance(getActivity()).getUrduWordByEnglish(
                                        mSearchType, lTemp.getEnglish());
                                if (lWord != null) {
                                    lWord.setEnglish(lWord.getRomanUrdu());
                                    lWord.setRomanUrdu(lTemp.getRomanUrdu());
                                    lWordList.add(lWord);
                                }
                            }
                        }
                    }
                } else if (lType1.equals("French")) {
                    // French source follows the same pattern, with English, Spanish and Urdu
                    // targets.
                    if (lType2.equals("English")) {
                        lWordList = WordHelper.getInstance(getActivity()).getWordsByTranslation(mSearchType, Constants.FRENCH, pWord);
                    } else if (lType2.equals("Spanish")) {
                        List<IlmWord> lTempList = WordHelper.getInstance(getActivity()).getWordsByTranslation(
                                mSearchType, Constants.FRENCH, pWord);
                        if (lTempList != null) {
                            lWordList = new ArrayList<IlmWord>();
                            for (IlmWord lTemp : lTempList) {
                                IlmWord lWord = WordHelper.getInstance(getActivity()).getWordByEnglish(mSearchType, Constants.SPANISH,
                                        lTemp.getEnglish());
                                if (lWord != null) {
                                    lWord.setEnglish(lWord.getRomanUrdu());
                                    lWord.setRomanUrdu(lTemp.getRomanUrdu());
                                    lWordList.add(lWord);
                                }
                            }
                        }
                    } else if (lType2.equals("Urdu")) {
                        List<IlmWord> lTempList = WordHelper.getInstance(getActivity()).getWordsByTranslation(
                                mSearchType, Constants.FRENCH, pWord);
                        if (lTempList != null) {
                            lWordList = new ArrayList<IlmWord>();
                            for (IlmWord lTemp : lTempList) {
                                IlmWord lWord = WordHelper.getInstance(getActivity()).getUrduWordByEnglish(
                                        mSearchType, lTemp.getEnglish());
                                if (lWord != null) {
                                    lWord.setEnglish(lWord.getRomanUrdu());
                                    lWord.setRomanUrdu(lTemp.getRomanUrdu());
                                    lWordList.add(lWord);
                                }
                            }
                        }
                    }
                }
                // An analytics event with the query and both labels is logged for every search
                // that reaches this point, whether or not anything matched.
                Map<String, String> searchParams = new HashMap<String, String>();
                searchParams.put("Word", pWord);
                searchParams.put("Type1", lType1);
                searchParams.put("Type2", lType2);
                FlurryAgent.logEvent("Dictionary_Searched", searchParams);
                // A history record is stored only when the "history_enabled" preference is on
                // (default off), the caller passed true and at least one word matched. The restore
                // in onActivityCreated passes false, so replaying a search does not repeat its
                // record.
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("history_enabled", false)) {
                    if ((pAddToHistory) && (lWordList != null) && !lWordList.isEmpty()) {
                        SearchRecordHelper.getInstance(activity).insertHistoryRecord(pWord, lType1, lType2);
                    }
                }
            }
        }
        return lWordList;
    }

    /**
     * 
     * Callback for speak button
     * 
     */
    private View.OnClickListener onSpeak = new View.OnClickListener() {
        @Override
        public void onClick(View pView) {
            startVoiceRecognitionActivity();

        }
    };

    /**
     * Fire an intent to start the speech recognition activity.
     */
    private void startVoiceRecognitionActivity() {
        // Asks for free-form recognition with a prompt; the answer returns to onActivityResult
        // under REQUEST_CODE.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Voice Recognition...");
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 
     * Handle the results from the recognition activity.
     * 
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled recognitions skip straight to the superclass call.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Use the best match as the search text and translate it
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (!matches.isEmpty()) {
                EditText lText = (EditText) getActivity().findViewById(R.id.englishIn);
                lText.setText(matches.get(0));
                // Calls the translate listener directly, so spoken input goes through the same
                // search, history and message steps as the go button; that listener does not read
                // its view argument.
                onTranslate.onClick(getActivity().getCurrentFocus());
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 
     * Callback for word in the list
     */
    private AdapterView.OnItemClickListener onWordClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignores positions outside the adapter, for example after the list was cleared
            // between the tap and this call.
            if ((mAdapter.getCount() > 0) && (position < mAdapter.getCount())) {
                IlmWord lWord = mAdapter.getItem(position);
                if (lWord != null) {
                    // Stops any utterance still playing so the new word is not spoken over an old
                    // one.
                    if (TTSManager.getInstance().isSpeaking()) {
                        TTSManager.getInstance().stop();
                    }
                    // The English text is always spoken first in English. The second utterance's
                    // locale comes from the button labels: French wins over Spanish, Spanish over
                    // Urdu, and anything else falls back to English. For example, Arabic/Spanish
                    // gives es_ES and Urdu/French gives fr_FR.
                    TTSManager.getInstance().setLanguage(Locale.ENGLISH);
                    TTSManager.getInstance().speak(lWord.getEnglish(), 0);
                    Activity activity = getActivity();
                    if (activity != null) {
                        Button lLangSelector1 = (Button) activity.findViewById(R.id.langButton1);
                        Button lLangSelector2 = (Button) activity.findViewById(R.id.langButton2);
                        if ((lLangSelector1 != null) && (lLangSelector2 != null)) {
                            if (lLangSelector1.getText().toString().contains("French")
                                    || lLangSelector2.getText().toString().contains("French")) {
                                Locale lLoc = new Locale("fr", "FR");
                                TTSManager.getInstance().setLanguage(lLoc);
                            } else if (lLangSelector1.getText().toString().contains("Spanish")
                                    || lLangSelector2.getText().toString().contains("Spanish")) {
                                Locale lLoc = new Locale("es", "ES");
                                TTSManager.getInstance().setLanguage(lLoc);
                            } else if (lLangSelector1.getText().toString().contains("Urdu")
                                    || lLangSelector2.getText().toString().contains("Urdu")) {
                                Locale lLoc = new Locale("ur", "PK");
                                TTSManager.getInstance().setLanguage(lLoc);
                            } else {
                                TTSManager.getInstance().setLanguage(Locale.ENGLISH);
                            }
                        }
                    }
                    // Speaks the getRomanUrdu field in that locale, then opens a new copy/share
                    // action mode for this word on each tap.
                    TTSManager.getInstance().speak(lWord.getRomanUrdu(), 1);
                    mMode = getSherlockActivity().startActionMode(new RecordOptions(lWord));
                }
            }
        }
    };

    /**
     * 
     * show a message dialog to the user
     * 
     */
    private void ShowDialog(String pMessage) {
        // Shows a one-button message; the later setCancelable(true) replaces the earlier false, so
        // Back also closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(pMessage).setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.setCancelable(true);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Picks the light or dark theme from the "light_enabled" preference. The history fragment is
     * added only on first creation, because after recreation the fragment manager restores it; the
     * launching intent's extras become its arguments.
     */
    public static class SearchHistoryActivity extends SherlockFragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("light_enabled", false)) {
                setTheme(R.style.LightThemeSelector);
            } else {
                setTheme(R.style.DarkThemeSelector);
            }
            if (savedInstanceState == null) {
                SearchHistoryFragment details = new SearchHistoryFragment();
                details.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, details).commit();
            }
        }

        @Override
        public void onResume() {
            // Refills the static history adapter from every stored record each time the activity
            // comes to the front, so searches made since the last visit appear; this runs before
            // super.onResume.
            SearchHistoryFragment.gAdapter.clear();
            for (WordSearchRecord lWSR : SearchRecordHelper.getInstance(this).getAllHistory()) {
                SearchHistoryFragment.gAdapter.add(lWSR);
            }
            super.onResume();
        }
    }

    /**
     * Action mode callback tied to one tapped word; copy and share act on that word, not on
     * whatever the list shows later.
     */
    @SuppressWarnings("deprecation")
    private final class RecordOptions implements ActionMode.Callback {
        /**
         * Hides the fragment's static mCurrentWord string; inside this class the name refers to
         * this IlmWord.
         */
        private IlmWord mCurrentWord = null;

        public RecordOptions(IlmWord pWord) {
            mCurrentWord = pWord;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Items are added without ids, so onActionItemClicked tells them apart by title; the
            // "Copy" and "Share" strings must match in both places.
            MenuItem actionItem = menu.add("Copy");
            actionItem.setIcon(R.drawable.ic_menu_copy);
            actionItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            actionItem = menu.add("Share");
            actionItem.setIcon(android.R.drawable.ic_menu_share);
            actionItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false means the menu needs no update after creation.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Copy opens a dialog fragment for the word, added under the tag "CopyWordFrag".
            if (item.getTitle().toString().equals("Copy")) {
                // Create an instance of the dialog fragment and show it
                WordCopyDialogFragment newFragment = WordCopyDialogFragment.newInstance(mCurrentWord);
                newFragment.show(getActivity().getSupportFragmentManager(), "CopyWordFrag");
            } else if (item.getTitle().toString().equals("Share")) {
                // Shares the English, Urdu and romanized fields as newline-separated plain text
                // through the system chooser.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, mCurrentWord.getEnglish() + "\n"
                        + mCurrentWord.getUrdu() + "\n" + mCurrentWord.getRomanUrdu());
                startActivity(Intent.createChooser(shareIntent, "Share track using"));
            } else {
                Toast.makeText(getSherlockActivity(), "Got click: " + item.getTitle().toString() + " " + mCurrentWord.getEnglish(), Toast.LENGTH_SHORT).show();
            }
            // Any item ends the mode, and onDestroyActionMode then clears mMode.
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            mMode = null;
        }
    }
}
