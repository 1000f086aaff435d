/*
 * Runs one timed multiple-choice quiz per page: each question shows a word's Urdu and Roman Urdu
 * and offers three English answers, one of them correct. onActivityCreated loads the topic's words
 * into mWordList. generateNewWord then waits briefly, moves the previous word into mUsedList,
 * draws the next word and two distractors, fills the buttons and starts an 11-second countdown. A
 * correct tap or a time-out updates the score and mTimeTaken and calls generateNewWord again,
 * until mWordList is empty and a game-over dialog shows the totals. The current index, the
 * options, the scores and the remaining words are saved and restored across recreation, and the
 * timers pause and resume as the page leaves view and returns.
 */
package com.zendenor.android.ilm.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.zendenor.android.ilm.R;
import com.zendenor.android.ilm.activities.MatchGameActivity;
import com.zendenor.android.ilm.model.IlmWord;
import com.zendenor.android.ilm.util.ArabicReshape;
import com.zendenor.android.ilm.util.BuildUtils;
import com.zendenor.android.ilm.util.Constants;
import com.zendenor.android.ilm.util.WordHelper;

import java.util.ArrayList;
import java.util.Random;

public class GameFragment extends SherlockFragment{
    // UI variables

	private final String 		mTAG = "GameFragment";
    private TextView            mWordView;
    private TextView            mScoreView;
    private TextView            mCorrectCountView;
    private TextView            mCountDownView;
    private Button              mAnswerButton1;
    private Button              mAnswerButton2;
    private Button              mAnswerButton3;
    private ImageView           mCheckAnswer1;
    private ImageView           mCheckAnswer2;
    private ImageView           mCheckAnswer3;
    /**
     * Milliseconds left on the question timer, as last stored by onTick; read by updateScore for
     * the bonus, by the click listener for mTimeTaken, and by restartCountDownTimer as the new
     * duration.
     */
    private long			    mTimeLeft;
    /**
     * Word being asked; null until the first word is drawn, and onCreateView shows it again when
     * non-null.
     */
    private IlmWord             mCurrentWord 	= null;
    /**
     * Each page's own lists, so another topic's page leaves them alone. onActivityCreated
     * replaces both on every attach.
     */
    private ArrayList<IlmWord>   mWordList;
    /**
     * Words already asked; also the pool for distractors once fewer than two unasked words remain.
     */
    private ArrayList<IlmWord>   mUsedList;
    /**
     * Question timer; it is cancelled but never set back to null, so setUserVisibleHint resumes
     * any timer that was ever started.
     */
    private CountDownTimer      mCountdown;
    /**
     * Length of each question in seconds, set to 11 again in onActivityCreated.
     */
    private long                mTotalTime   	= 11; //Seconds
    private int                 mScoreTotal 	= 0;
    /**
     * Number of words in the topic at load time; caps mCorrectTotal and is the denominator of the
     * Correct: label.
     */
    private int                 mQuestionTotal 	= 0;
    private int                 mCorrectTotal 	= 0;
    /**
     * Accumulated seconds plus penalties, passed to the game-over dialog.
     */
    private int					mTimeTaken;
    /**
     * Taps on the current word, reset to 0 when a new word is shown, so 1 means the first tap.
     */
    private int                 mAnswerAttempt	= 0;
    /**
     * Index into mWordList of the current word, or -1 before the first word and after the last.
     */
    private int                 mWordID = -1;
    private int                 mTopicID = -1;
    /**
     * Button texts in the order of the three buttons, kept so they can be saved and restored.
     */
    private String              mOption0;
    private String              mOption1;
    private String              mOption2;
    
    /**
     * Delay between an answered question and the next one; non-null only while that delay is
     * pending, because its onFinish clears it.
     */
    private CountDownTimer      mNextWordCountdown;
    
    /**
     * Listener for the answer buttons
     */
    private View.OnClickListener onAnswerClick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
		    Button lButton = ((Button) v);
		    boolean lIsCorrect = false;
		    if (mCurrentWord!=null){
		        mAnswerAttempt++; // increment count
                // The tapped text is compared with the word's English ignoring case.
                if (mCurrentWord.getEnglish().equalsIgnoreCase(lButton.getText().toString())){
                    Toast.makeText(getActivity(), "Correct " + lButton.getText(), Toast.LENGTH_SHORT).show();
                    updateScore(true);
                    lIsCorrect = true;
                }
                else{
                    Toast.makeText(getActivity(), "Incorrect, the answer was " + mCurrentWord.getEnglish(), Toast.LENGTH_SHORT).show();
                    updateScore(false);
                }
                    
                // Shows a tick or a cross in the icon beside the tapped button.
                switch (v.getId()) {
		            case R.id.bAnswer1:
		                mCheckAnswer1.setImageResource(lIsCorrect?R.drawable.correct:R.drawable.wrong);
		                mCheckAnswer1.setVisibility(View.VISIBLE);
		                break;
		            case R.id.bAnswer2:
		                mCheckAnswer2.setImageResource(lIsCorrect?R.drawable.correct:R.drawable.wrong);
		                mCheckAnswer2.setVisibility(View.VISIBLE);
		                break;
		            case R.id.bAnswer3:
		                mCheckAnswer3.setImageResource(lIsCorrect?R.drawable.correct:R.drawable.wrong);
		                mCheckAnswer3.setVisibility(View.VISIBLE);
		                break;
                }
                // Disabling the tapped button stops a second tap on the same option, so each
                // further attempt is a different option.
                v.setEnabled(false);
		    }
		    // Only a correct answer moves on; after a wrong one the timer keeps running and the
		    // other buttons stay enabled.
		    if(lIsCorrect){
		    	// First-try answers add the seconds used: with 8400 ms left, 8400/1000 is 8, so
		    	// 11-8 adds 3.
		    	if(mAnswerAttempt == 1){
		    		mTimeTaken += 11-(mTimeLeft/1000); // number of seconds it took to answer the question.
		    	}
		    	else if (mAnswerAttempt>1){
		    		// A later correct tap adds five seconds per attempt instead, so a second
		    		// attempt adds 10 and a third adds 15.
		    		mTimeTaken += mAnswerAttempt*5;
		    	}
		    	generateNewWord();
		    }
		}
    	
    };

    /**
     * Sets up and starts the countdown timer
     */
    private void startCountDownTimer(){
        // Cancels any running question timer so that two timers never tick at once.
        if (mCountdown!=null){
            mCountdown.cancel();
        }
        
        // Without the countdown view there is nowhere to show the count, so no timer is started.
        if (mCountDownView!= null){
        	mCountDownView.setTextSize(24);
            mCountDownView.setText(String.valueOf(mTotalTime));
            // Counts mTotalTime seconds in one-second ticks; each tick stores the remaining
            // milliseconds and shows whole seconds, so 7600 ms shows 7.
            mCountdown = new CountDownTimer((mTotalTime * 1000), 1000 ){
                @Override
                public void onTick(long millisUntilFinished) {
                	 mTimeLeft = millisUntilFinished;
                     mCountDownView.setText(""+(millisUntilFinished/1000));
                }

                @Override
                public void onFinish() {
                    // On time-out the score is unchanged, 10 seconds are added to mTimeTaken and
                    // the next word is drawn.
                    Toast.makeText(getActivity(), "Time's up! The answer was " + mCurrentWord.getEnglish(), Toast.LENGTH_SHORT).show();
                    mTimeTaken += 10;
                    generateNewWord();
                }
                
            }.start();
        }
    }
    
    
    
    /**
     * Restarts the countdown timer using the previously remaining time
     */
    private void restartCountDownTimer(){
        // Works like startCountDownTimer, except the duration is the mTimeLeft stored by the last
        // tick, so a paused question resumes where it stopped and not from 11 seconds.
        if (mCountdown!=null){
            mCountdown.cancel();
        }
        if (mCountDownView!= null){
        	mCountDownView.setTextSize(24);
            mCountDownView.setText(String.valueOf((mTimeLeft/1000)));
            
            mCountdown = new CountDownTimer((mTimeLeft), 1000 ){
                @Override
                public void onTick(long millisUntilFinished) {
                	mTimeLeft = millisUntilFinished;
                    mCountDownView.setText(""+(millisUntilFinished/1000));
                }

                @Override
                public void onFinish() {
                    Toast.makeText(getActivity(), "Time's up! The answer was " + mCurrentWord.getEnglish(), Toast.LENGTH_SHORT).show();
                    mTimeTaken += 10;
                    generateNewWord();
                }
                
            }.start();
        }
    }

    /**
     * Create a new instance of GameFragment, providing "num"
     * as an argument.
     */
    public static GameFragment newInstance(int num) {
    	GameFragment f = new GameFragment();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        // The index is both the topic id and the choice of word type in onActivityCreated: below
        // 1000 reads type 0, otherwise type 1.
        args.putInt("index", num);
        f.setArguments(args);

        return f;
    }

    public int getShownIndex() {
        // Returns 0 if no index was set in the arguments.
        return getArguments().getInt("index", 0);
    }


	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        if (container == null) {
            // We have different layouts, and in one of them this
            // fragment's containing frame doesn't exist.  The fragment
            // may still be created from its saved state, but there is
            // no reason to try to create its view hierarchy because it
            // won't be displayed.  Note this is not needed -- we could
            // just run the code below, where we would create and return
            // the view hierarchy; it would just never be used.
            return null;
        }

        // Finds every view the game writes to. Some methods check these for null, but
        // onActivityCreated and generateNewWord use the buttons and icons directly, so they rely
        // on this having run.
        View lView = inflater.inflate(R.layout.question_layout, container, false);
        if (lView != null){
            mWordView = (TextView)lView.findViewById(R.id.tvQuestion);

            mScoreView = (TextView)lView.findViewById(R.id.tvScore);
            mScoreView.setTextSize(20);

            mCorrectCountView = (TextView)lView.findViewById(R.id.tvCorrectCount);
            mCorrectCountView.setTextSize(20);

            mCountDownView = (TextView)lView.findViewById(R.id.tvCountdownTimer);
            mCountDownView.setTextSize(20);
            mCountDownView.setText(String.valueOf(mTotalTime));
            
            
            mAnswerButton1 = (Button)lView.findViewById(R.id.bAnswer1);
            mAnswerButton2 = (Button)lView.findViewById(R.id.bAnswer2);
            mAnswerButton3 = (Button)lView.findViewById(R.id.bAnswer3);
            
            if (!BuildUtils.isHoneycombOrLater()) {
            	// Before Honeycomb the buttons get a minimum height of 50 dp, converted to pixels
            	// for this screen's density.
            	int vHeight =  (int)TypedValue.applyDimension(
                                                TypedValue.COMPLEX_UNIT_DIP, 
                                                50, 
                                                getResources().getDisplayMetrics());
    	        mAnswerButton1.setMinimumHeight(vHeight); 
    	        mAnswerButton2.setMinimumHeight(vHeight); 
    	        mAnswerButton3.setMinimumHeight(vHeight); 
    		}

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(lView.getContext());
            // The light_enabled preference picks the button background; the dark background also
            // gets white text.
            boolean isLight = prefs.getBoolean("light_enabled", false);
            if (isLight){
            	mAnswerButton1.setBackgroundResource(R.drawable.rounded_edges_light);
	            mAnswerButton2.setBackgroundResource(R.drawable.rounded_edges_light);
	            mAnswerButton3.setBackgroundResource(R.drawable.rounded_edges_light);
            }
            else{
	            mAnswerButton1.setBackgroundResource(R.drawable.rounded_edges_dark);
	            mAnswerButton2.setBackgroundResource(R.drawable.rounded_edges_dark);
	            mAnswerButton3.setBackgroundResource(R.drawable.rounded_edges_dark);
	            mAnswerButton1.setTextColor(Color.WHITE);
	            mAnswerButton2.setTextColor(Color.WHITE);
	            mAnswerButton3.setTextColor(Color.WHITE);
            }
            
            mCheckAnswer1 = (ImageView)lView.findViewById(R.id.ivCheckAnswer1);
            mCheckAnswer2 = (ImageView)lView.findViewById(R.id.ivCheckAnswer2);
            mCheckAnswer3 = (ImageView)lView.findViewById(R.id.ivCheckAnswer3);
            

	        // Before Honeycomb the Tahoma font is paired with the ArabicReshape call in
	        // showCurrentWord; later versions use the Urdu font.
	        if (!BuildUtils.isHoneycombOrLater()) {
	        	mWordView.setTypeface(Typeface.createFromAsset(lView.getContext().getAssets(), "fonts/tahoma.ttf"));
	        }
	        else{
	        	mWordView.setTypeface(Typeface.createFromAsset(lView.getContext().getAssets(), "fonts/Urdu.ttf"));
	        }
        
	        // When the view is recreated while a word is being asked, the word text is shown
	        // again; the button texts are not set here.
	        if (mCurrentWord!=null){
	        	showCurrentWord();
	        }
        }
        return lView;

    }
	
	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves what onActivityCreated reads back, under the same keys.
        outState.putInt("topicID",mTopicID);
        outState.putInt("wordID",mWordID);
        outState.putString("opt0",mOption0);
        outState.putString("opt1",mOption1);
        outState.putString("opt2",mOption2);
        outState.putInt("score", mScoreTotal);
        outState.putInt("correct", mCorrectTotal);
        outState.putInt("question", mQuestionTotal);
        outState.putLong("timeleft", mTimeLeft);
        outState.putInt("timetaken", mTimeTaken);
        // The words still to ask, so wordID finds its word in the same list again.
        ArrayList<String> lLeft = new ArrayList<String>();
        // Only the English text of each word is stored, and restore matches words by that text
        // alone.
        for (IlmWord lWord : mWordList) {
            lLeft.add(lWord.getEnglish());
        }
        outState.putStringArrayList("left", lLeft);
	    if (outState.isEmpty())
	        outState.putBoolean("bug:fix", true);
	}
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity lActivity = getActivity();
        

        // Nothing is set up without an activity, since the word list is read through it.
        if (lActivity != null){
            mTopicID = getShownIndex();
        	// The list is always read fresh for the topic; a saved game then trims it back to the
        	// words that were still left.
        	mWordList = (ArrayList<IlmWord>)WordHelper.getInstance(lActivity).getAllWordsByType(getShownIndex(),
            																					getShownIndex()<1000?0:1);
            mUsedList = new ArrayList<IlmWord>();
            // A fresh game counts every word as a question; a restored game overwrites this with
            // the saved total.
            mQuestionTotal = mWordList.size();
            mTotalTime = 11;
            // These calls use the buttons found in onCreateView, so the view must already exist.
            mAnswerButton1.setOnClickListener(onAnswerClick);
            mAnswerButton2.setOnClickListener(onAnswerClick);
            mAnswerButton3.setOnClickListener(onAnswerClick);
            
            if (savedInstanceState != null) {
            	// Restore last game state.
            	mTopicID = savedInstanceState.getInt("topicID");
            	mWordID = savedInstanceState.getInt("wordID");
            	mOption0 = savedInstanceState.getString("opt0");
            	mOption1 = savedInstanceState.getString("opt1");
            	mOption2 = savedInstanceState.getString("opt2");
                mCorrectTotal = savedInstanceState.getInt("correct",0);
                mQuestionTotal = savedInstanceState.getInt("question",0);
                mScoreTotal = savedInstanceState.getInt("score",0);
                mTimeLeft = savedInstanceState.getLong("timeleft",0);
                mTimeTaken = savedInstanceState.getInt("timetaken",0);
                // Words asked before are moved back out of the freshly read list.
                ArrayList<String> lLeft = savedInstanceState.getStringArrayList("left");
                // Iterates a copy so that words can be removed from mWordList during the loop.
                // Removal keeps the relative order of the kept words, and mWordID indexes this
                // trimmed list. Any word whose English appears in the saved texts stays.
                for (IlmWord lWord : new ArrayList<IlmWord>(mWordList)) {
                    if (!lLeft.contains(lWord.getEnglish())) {
                        mWordList.remove(lWord);
                        mUsedList.add(lWord);
                    }
                }
                
                // Restores the word and the saved option texts. The question timer then restarts
                // from the full mTotalTime, not from the saved mTimeLeft. After the last word
                // mWordID is -1 and no question is left.
                if (mWordID != -1) {
                    loadWord(mWordID,mOption0,mOption1,mOption2);
                    startCountDownTimer();
                }
                
                // The labels are redrawn from the restored totals.
                if (mScoreView!=null){
                	mScoreView.setText("Score: " + mScoreTotal);
                }
                if (mCorrectCountView!=null)
                	mCorrectCountView.setText("Correct: " + mCorrectTotal + " / " + mQuestionTotal);
            }
            else{
            	// With a score of 0, updateScore(false) keeps it at 0 and only writes the Score: 0
            	// label.
            	updateScore(false);
            	// The first word is drawn without a delay, because mWordID is still -1.
            	if (mCurrentWord == null){
            		generateNewWord();
            	}
            }

        }
    }

    /**
     * Updated the score variables and UI for the player
     *
     * @param pIsCorrect
     */
    private void updateScore(boolean pIsCorrect){
    	// Only a correct answer on the first try earns a time bonus and raises mCorrectTotal.
    	int lTimeBonus = 0;

        if (pIsCorrect){
        	if (mAnswerAttempt == 1){
        		// The bonus is the whole seconds left minus one, halved and rounded down: with
        		// 8400 ms left, (8-1)/2 gives 3, so the answer earns 8.
        		lTimeBonus = (int)((mTimeLeft/1000)-1)/2;
            	// Capped so the count never passes the number of questions.
            	if (mCorrectTotal<mQuestionTotal)
            		mCorrectTotal++;
            	if (mCorrectCountView!=null)
            		mCorrectCountView.setText("Correct: " + mCorrectTotal + " / " + mQuestionTotal);
        	}
        	// A correct answer after a wrong tap earns only the base 5, because lTimeBonus stays
        	// 0.
        	mScoreTotal += 5 + lTimeBonus;
        }
        else{
        	// A wrong tap costs 2, but the score never drops below 0, so a score of 1 becomes 0.
        	if (mScoreTotal>=2)
        		mScoreTotal-=2;
        	else
        		mScoreTotal=0;
        }
        if (mScoreView!=null)
            mScoreView.setText("Score: " + mScoreTotal);
    }


    /**
     * Shows the current word's Urdu and Roman Urdu, reshaped before Honeycomb.
     */
    private void showCurrentWord(){
        // Reads mCurrentWord and mWordView without checks, so callers make sure both are set.
        if (!BuildUtils.isHoneycombOrLater()) {
            mWordView.setText(ArabicReshape.reshape(mCurrentWord.getUrdu() + " - " + mCurrentWord.getRomanUrdu()));
        }
        else{
            mWordView.setText(mCurrentWord.getUrdu() + " - " + mCurrentWord.getRomanUrdu());
        }
    }

    /**
     * Shows the word at index pID of mWordList with the given button texts and draws no new
     * options, so a restored question looks as it did when saved.
     */
    private void loadWord(int pID, String pOption0, String pOption1, String pOption2){
        Activity lActivity = getActivity();
        if (lActivity != null){
            // pID must be a valid index into the trimmed list.
            mCurrentWord = mWordList.get(pID);

            if (mWordView!=null){
            	mWordView.setTextSize(24);
            	showCurrentWord();
            }
            if (mAnswerButton1!=null)
            	mAnswerButton1.setText(pOption0);
            if (mAnswerButton2!=null)
            	mAnswerButton2.setText(pOption1);
            if (mAnswerButton3!=null)
            	mAnswerButton3.setText(pOption2);
        }
    }
    /**
     * Getting a random word that is not excluded
     *
     * @param pExceptionWord
     */
    private IlmWord getRandomWord(String pExceptionWord){
        // Draws from the unasked words while at least two remain, since a single remaining word is
        // the answer itself; otherwise it draws from the asked words. With one unasked word and
        // none asked it returns null.
        IlmWord lWord = null;
        if (mWordList.size()>=2)
            lWord = mWordList.get(new Random().nextInt(mWordList.size()));
        else if (mUsedList.size()>=1)
            lWord = mUsedList.get(new Random().nextInt(mUsedList.size()));
        // Draws again until the English text differs from pExceptionWord.
        if (lWord!=null && lWord.getEnglish().equals(pExceptionWord))
            return getRandomWord(pExceptionWord);
        return lWord;
    }
    
    /**
     * Recursively getting a random word that is not excluded
     *
     * @param pExceptionWord1
     * @param pExceptionWord2
     */
    private IlmWord getRandomWord(String pExceptionWord1,String pExceptionWord2, int pCount){
        IlmWord lWord = null;
        if (pCount<=5 ){ // gives up once pCount exceeds 5
	        if (mWordList.size()>=2)
	            lWord = mWordList.get(new Random().nextInt(mWordList.size()));
	        else if (mUsedList.size()>=1){
	            lWord = mUsedList.get(new Random().nextInt(mUsedList.size()));
	        }
	        // Each match retries with pCount one higher, so a call starting at 0 makes up to six
	        // draws before the call with 6 returns null. The two exclusions swap places on each
	        // retry, which does not change the test.
	        if (lWord!=null && (lWord.getEnglish().equals(pExceptionWord1) || lWord.getEnglish().equals(pExceptionWord2)) )
	            return getRandomWord(pExceptionWord2, pExceptionWord1,++pCount);
        }
        return lWord;
    }

    private void generateNewWord(){
        // Both timers are cancelled first so that a late time-out or an earlier pending delay
        // cannot draw a second word.
        if (mCountdown!=null) mCountdown.cancel();
        if (mNextWordCountdown!=null)mNextWordCountdown.cancel();
        // No tap counts while the next word is pending; drawing it enables the buttons again.
        mAnswerButton1.setEnabled(false);
        mAnswerButton2.setEnabled(false);
        mAnswerButton3.setEnabled(false);
        

        // Waits 1500 ms between questions, leaving the tick or cross on screen; the first word,
        // with mWordID still -1, is drawn at once.
        mNextWordCountdown = new CountDownTimer(mWordID == -1?0:1500,1000)
        { 	
        	public void onTick(long millisUntilFinished) {
            } 
            public void onFinish() {
            	Activity lActivity = getActivity();
            	// Cleared on finish so that setUserVisibleHint can tell no next word is pending.
            	mNextWordCountdown = null;
                if (lActivity != null){
            		// Updating list of words
                	if (mWordID != -1)
                		mUsedList.add(mWordList.remove(mWordID));
                    // Once the answered word is in mUsedList it can no longer be drawn, so an
                    // empty mWordList means every word was asked.
                    if (mWordList.size()!=0){
                        mAnswerAttempt=0;
                        mAnswerButton1.setEnabled(true);
                        mAnswerButton2.setEnabled(true);
                        mAnswerButton3.setEnabled(true);
                        mCheckAnswer1.setVisibility(View.INVISIBLE);
                        mCheckAnswer2.setVisibility(View.INVISIBLE);
                        mCheckAnswer3.setVisibility(View.INVISIBLE);

                        // A random index among the words still left; it is kept in mWordID so that
                        // the word can be removed and restored by index.
                        mWordID = new Random().nextInt(mWordList.size());
                        mCurrentWord = mWordList.get(mWordID);

                        if (mWordView!=null){
                        	mWordView.setTextSize(24);
                        	showCurrentWord();
                        }
                        
                        // The first distractor differs from the answer; if none is found locally,
                        // a random URDU word from WordHelper is used instead.
                        IlmWord lGenWord = getRandomWord(mCurrentWord.getEnglish());
                        IlmWord lGenWord2 = null;
                        if (lGenWord == null){
                        	lGenWord = WordHelper.getInstance(lActivity).getRandomWord(Constants.URDU); 
                        }
                        if (lGenWord != null){
                        	// The second distractor must differ from both the answer and the first
                        	// distractor, within six draws, or it also comes from WordHelper.
                        	lGenWord2 = getRandomWord(mCurrentWord.getEnglish(), lGenWord.getEnglish(), 0);
                        }
                        if (lGenWord2 == null){
                        	lGenWord2 = WordHelper.getInstance(lActivity).getRandomWord(Constants.URDU); 
                        }
                        // Puts the answer on a random one of the three buttons and the two
                        // distractors, in order, on the other two.
                        switch (new Random().nextInt(3)) {
                            case 0:
                                mOption0 = mCurrentWord.getEnglish();
                                mOption1 = lGenWord.getEnglish();
                                mOption2 = lGenWord2.getEnglish();
                                break;
                            case 1:
                                mOption1 = mCurrentWord.getEnglish();
                                mOption0 = lGenWord.getEnglish();
                                mOption2 = lGenWord2.getEnglish();
                                break;
                            case 2:
                                mOption2 = mCurrentWord.getEnglish();
                                mOption0 = lGenWord.getEnglish();
                                mOption1 = lGenWord2.getEnglish();
                                break;
                        }
                        mAnswerButton1.setText(mOption0);
                        mAnswerButton2.setText(mOption1);
                        mAnswerButton3.setText(mOption2);
                        startCountDownTimer();
                    }   
                    else{
                    	// mWordID -1 marks the game as over, so a later restore draws no question.
                    	mWordID = -1;
                        if (mCountdown!=null){
                            mCountdown.cancel();
                        }
                        
                        if (getActivity() != null){
                        	// The dialog receives the topic and the final totals.
                        	DialogFragment newFragment = MatchGameActivity.GameOverDialogFragment.newInstance(mTopicID,mScoreTotal,mCorrectTotal,mQuestionTotal,mTimeTaken);
                        	newFragment.show(getActivity().getSupportFragmentManager(), "gameover");
                        }
                    }
                }
            }
         }.start();
        
    }

    @Override
    public void onDestroy() {
        // Stops the question timer so that its time-out cannot fire after the fragment is
        // destroyed.
        if (mCountdown!=null){
            mCountdown.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Acts only while the fragment is added and its view is shown, so a hint that arrives
        // before the view exists changes nothing.
        if (isVisible()){
            if(!isVisibleToUser){
                Log.d(mTAG, "Not visible anymore.  Stopping countdowntimer");
                if (mCountdown!=null){
                    mCountdown.cancel();
                }
                // A next word still pending is drawn when the page shows again.
                if (mNextWordCountdown!=null){
                    mNextWordCountdown.cancel();
                }
            }
            else if (isVisibleToUser)
            {
                Log.d(mTAG, "Is visible again.");
                // A pending next word is drawn through generateNewWord again, which restarts the
                // 1500 ms wait; otherwise the question timer resumes from mTimeLeft.
                if (mNextWordCountdown!=null){
                    generateNewWord();
                }
                else if (mCountdown!=null){
                    restartCountDownTimer();
                }
            }
        }
    }
    
    
}
