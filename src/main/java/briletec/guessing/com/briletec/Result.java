/*
 * Shows the list of guesses built by MainActivity in random order, one per line, in a scrollable
 * text view, and loads ads around it. The list arrives through the static MainActivity.result. It
 * is saved to and restored from the instance state bundle so a recreated screen can show it again.
 * Two Firebase listeners each add a medium-rectangle banner whose unit id comes from the database.
 * An interstitial using a resource id shows itself as soon as it loads, and onDestroy removes both
 * listeners.
 */
package briletec.guessing.com.briletec;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Result extends Activity {
	private TextView textView_result;
	AdView mAdView,mAdView1,banner;
	InterstitialAd mInterstitialAd,interstitialAd;
	private InterstitialAd interstitial;
	RelativeLayout banner1;
	String data;
	String intVar;
	Firebase adsRoot, adsRoot1;
	ValueEventListener adsListener, adsListener1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_result);
		
		textView_result = findViewById(R.id.textView_result);
		textView_result.setMovementMethod(new ScrollingMovementMethod());
	
		// This is the same list object as MainActivity.result, so the shuffle below reorders it in
		// place. calculate_result must have filled it before this activity starts, or shuffle
		// throws NullPointerException. A restored Result puts back the list it saved.
		if (savedInstanceState != null) {
			MainActivity.result = savedInstanceState.getStringArrayList("result");
		}
		ArrayList<String> result = MainActivity.result;
		
		// obtain a time-based seed:
		long seed = System.nanoTime();

		// Seeding with nanoTime gives a different order on each creation, including after a
		// restore.
		Collections.shuffle(result, new Random(seed));
		for (String s : result) {
			// Appends to whatever text the view already holds, so any initial text from the layout
			// stays above the list.
			textView_result.setText(textView_result.getText() + s + "\n");
		}
		
		banner = findViewById(R.id.adView);
		fireAds("https://calculator-config.firebaseio.example/banner");
		// Both calls read the same path, so each value from the database produces two banners in
		// the same container.
		fireAds1("https://calculator-config.firebaseio.example/banner");
		
		interstitial = new InterstitialAd(this);

        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id1));

        // Showing from onAdLoaded puts the interstitial up as soon as its request completes, with
        // no user action needed.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());
	
	}
	
	public void fireAds(String url){
		Firebase.setAndroidContext(this);
	    //this string should match the URL for our Firebase
	    adsRoot = new Firebase(url);

	    // Runs on every value change and adds another AdView to banner each time instead of
	    // replacing the last one.
	    adsListener = adsRoot.addValueEventListener(new ValueEventListener() {
	      @Override
	      public void onDataChange(DataSnapshot dataSnapshot) {
	    	  
	    	  data = dataSnapshot.getValue(String.class);
	    	  AdView adView = new AdView(Result.this);
	            /* Set the AdUnitId read from Firebase*/
	            adView.setAdUnitId(data);
	            banner.addView(adView);
	            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
	            /* Add AdRequest object & Load the banner ads*/
	            AdRequest adRequest = new AdRequest.Builder().build();
	            adView.loadAd(adRequest);
	      }

	      @Override
	      public void onCancelled(FirebaseError firebaseError) {
	      }
	    });
	}
	
	public void fireAds1(String url){
		Firebase.setAndroidContext(this);
	    //this string should match the URL for our Firebase
	    adsRoot1 = new Firebase(url);

	    // Behaves like fireAds but keeps its own root and listener, so onDestroy can detach it
	    // separately.
	    adsListener1 = adsRoot1.addValueEventListener(new ValueEventListener() {
	      @Override
	      public void onDataChange(DataSnapshot dataSnapshot) {
	    	  
	    	  data = dataSnapshot.getValue(String.class);
	    	  AdView adView = new AdView(Result.this);
	            /* Set the AdUnitId read from Firebase*/
	            adView.setAdUnitId(data);
	            banner.addView(adView);
	            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
	            /* Add AdRequest object & Load the banner ads*/
	            AdRequest adRequest = new AdRequest.Builder().build();
	            adView.loadAd(adRequest);
	      }

	      @Override
	      public void onCancelled(FirebaseError firebaseError) {
	      }
	    });
	}
	
	public void fireInt(String url){
		Firebase.setAndroidContext(this);
	    Firebase root = new Firebase(url);

	    root.addValueEventListener(new ValueEventListener() {
	      @Override
	      public void onDataChange(DataSnapshot dataSnapshot) {
	    	  intVar = dataSnapshot.getValue(String.class);
	    	   interstitialAd.setAdUnitId(intVar);
	          AdRequest adRequest = new AdRequest.Builder().build();
	          interstitialAd.loadAd(adRequest);
	      }

	      @Override
	      public void onCancelled(FirebaseError firebaseError) {
	      }
	    });
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the list in its shuffled order, so a restored screen shuffles that order again.
		outState.putStringArrayList("result", MainActivity.result);
	}

	@Override
	protected void onDestroy() {
		// Detaches both banner listeners so database updates stop creating views for this activity
		// once it is destroyed.
		adsRoot.removeEventListener(adsListener);
		adsRoot1.removeEventListener(adsListener1);
		super.onDestroy();
	}

	  public void displayInterstitial() {
	        // isLoaded guards show(); when this is called from onAdLoaded it is normally true.
	        if (interstitial.isLoaded()) {
	            interstitial.show();
	        }
	    }

}
