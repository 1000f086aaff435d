/*
 * Shows a splash image, using a landscape drawable when the device is in landscape. A background
 * thread then waits up to 5000 ms and afterwards finishes this activity and starts MainActivity. A
 * touch ends the wait early: onTouchEvent calls notifyAll on the same thread object the thread
 * waits on.
 */
package com.zendenor.android.ilm.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zendenor.android.ilm.R;

public class SplashScreen extends FragmentActivity {

    private Thread mSplashThread;
   
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.splash);

        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        	((ImageView)findViewById(R.id.SplashImageView)).setImageResource(R.drawable.splash_landscape);
       
        // Inside the anonymous Thread, this refers to the thread, so the activity is captured here
        // to serve as the Intent's context.
        final SplashScreen screen = this;
        
        // The thread to wait for splash screen events
        mSplashThread =  new Thread() {
        	@Override
        	public void run() {
        		try {
                    // Use wait() with timeout so a touch can end it early via notify
                    synchronized(this) {
                        wait(5000);
                    }
                } catch(InterruptedException ex) {
                }

                // An interrupt or notify falls through to the same path as the timeout.
                finish();
                
                // Start main activity
                final Intent intent = new Intent();
                intent.setClass(screen, MainActivity.class);
                startActivity(intent);
        	}
        };
        
        mSplashThread.start();
    }
   
    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        // Only ACTION_DOWN wakes the thread. Every touch event is reported as consumed.
        if(evt.getAction() == MotionEvent.ACTION_DOWN) {
            synchronized(mSplashThread){
                mSplashThread.notifyAll();
            }
        }
        return true;
    }
}
