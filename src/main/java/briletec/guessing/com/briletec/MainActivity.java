/*
 * Takes a three-digit number from a text field and turns it into a list of fourteen three-digit
 * strings, which Result then shows. A button click checks the field length and calls
 * calculate_result. That method fills the static result list before starting Result, so the list
 * is the only data passed between the two screens. Alongside this, two Firebase listeners read ad
 * unit ids from the database and build a banner and an interstitial from them each time the value
 * changes. onDestroy removes both listeners.
 */
package briletec.guessing.com.briletec;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainActivity extends Activity {

	private Button btn_calculate;
	public EditText editText_calculate;
	/**
	 * Added to each doubled digit in both steps of calculate_result.
	 */
	private static int x = 3; 
	/**
	 * Written by calculate_result and read by Result; each calculation replaces it with a new list
	 * instead of appending to the old one.
	 */
	public static ArrayList<String> result;
	InterstitialAd mInterstitialAd,interstitialAd;
	private InterstitialAd interstitial;
	AdView banner;
	String data;
	String intVar;
	Firebase adsRoot, intRoot;
	ValueEventListener adsListener, intListener;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		btn_calculate = findViewById(R.id.btn_calculate);
		editText_calculate = findViewById(R.id.edit_Textcalculate);

		btn_calculate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// length() counts characters; calculate_result then parses characters 0, 1 and 2
				// one at a time as single digits.
				if (editText_calculate.length() == 3) {
					calculate_result();

				} else {
					Toast.makeText(MainActivity.this,
							"Please enter a 3 digit number", Toast.LENGTH_LONG)
							.show();
				}

			}
		});
		
		interstitialAd= new InterstitialAd(this);
		fireInt("https://calculator-config.firebaseio.example/inter");
		// fireInt's listener replaces interstitialAd each time data arrives, since an ad unit id
		// can be set only once on an interstitial.
		interstitialAd= new InterstitialAd(this);
		
		banner = findViewById(R.id.adView);
		fireAds("https://calculator-config.firebaseio.example/banner");
}
	
	public void fireAds(String url){
		Firebase.setAndroidContext(this);
	    //this string should match the URL for our Firebase
	    adsRoot = new Firebase(url);

	    // The listener fires once with the current value and again on every change, and each call
	    // adds one more AdView to banner.
	    adsListener = adsRoot.addValueEventListener(new ValueEventListener() {
	      @Override
	      public void onDataChange(DataSnapshot dataSnapshot) {
	    	  
	    	  data = dataSnapshot.getValue(String.class);
	    	  AdView adView = new AdView(MainActivity.this);
	            /* Set the AdUnitId read from Firebase*/
	            adView.setAdUnitId(data);
	            banner.addView(adView);
	            adView.setAdSize(AdSize.SMART_BANNER);
	         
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
	    intRoot = new Firebase(url);

	    intListener = intRoot.addValueEventListener(new ValueEventListener() {
	      @Override
	      public void onDataChange(DataSnapshot dataSnapshot) {
	    	  intVar = dataSnapshot.getValue(String.class);
	    	  interstitialAd = new InterstitialAd(MainActivity.this);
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
	protected void onDestroy() {
		// Without these removals the listeners would keep firing after the activity is gone; both
		// roots and listeners are assigned in onCreate before this can run.
		adsRoot.removeEventListener(adsListener);
		intRoot.removeEventListener(intListener);
		super.onDestroy();
	}

	
	public void calculate_result() {
		
		ProgressDialog pDialog = new ProgressDialog(this);
		pDialog.setMessage("Calculating");
		pDialog.setCancelable(false);
		pDialog.show();
		int a = Integer.parseInt(editText_calculate.getText().toString()
				.substring(0, 1));

		String init_a = a + "";
		int b = Integer.parseInt(editText_calculate.getText().toString()
				.substring(1, 2));
		String init_b = b + "";

		int c = Integer.parseInt(editText_calculate.getText().toString()
				.substring(2, 3));
		String init_c = c + "";
		/* Step 1 for x */
		int step1_a = (a * 2) + x;
		if (step1_a > 9) {
			step1_a = step1_a % 9;
		}

		String step1_a_string = step1_a + "";

		int step1_b = (b * 2) + x;
		if (step1_b > 9) {
			step1_b = step1_b % 9;
		}

		String step1_b_string = step1_b + "";

		int step1_c = (c * 2) + x;
		if (step1_c > 9) {
			step1_c = step1_c % 9;
		}

		String step1_c_string = step1_c + "";
		/* Step 2 for x */
		int step2_a = (step1_a * 2) + x;
		if (step2_a > 9) {
			step2_a = step2_a % 9;
		}
		String step2_a_string = step2_a + "";

		/* Step 2 for x */
		int step2_b = (step1_b * 2) + x;
		if (step2_b > 9) {
			step2_b = step2_b % 9;
		}
		String step2_b_string = step2_b + "";

		/* Step 2 for x */
		int step2_c = (step1_c * 2) + x;
		if (step2_c > 9) {
			step2_c = step2_c % 9;
		}
		String step2_c_string = step2_c + "";
		// Each entry joins three single-digit strings, so each is three characters long. The first
		// entry is the input as typed and the sixth is the input reversed. For 123 the list starts
		// 123, 325, 293, and entries can repeat, as with input 111.
		result = new ArrayList<String>();

		result.add(init_a + init_b + init_c);
		result.add(init_c + init_b + step1_a_string);
		result.add(init_b + step1_c_string + step2_c_string);
		result.add(step1_b_string + step1_a_string + init_c);
		result.add(init_b + init_a + step2_b_string);
		result.add(init_c + init_b + init_a);
		result.add(init_b + step1_a_string + step2_a_string);
		result.add(init_a + step2_b_string + step2_c_string);
		result.add(step1_a_string + step2_a_string + step2_b_string);
		result.add(init_b + init_a + init_c);
		result.add(init_a + step1_b_string + step2_c_string);
		result.add(step1_a_string + init_b + step2_b_string);
		result.add(step2_c_string + step2_b_string + step2_a_string);
		result.add(step1_a_string + init_c + init_a);
		
		pDialog.dismiss();

		Log.e("array size", result.size() + "");
		
		// No extras are put on the intent; Result reads the static result list directly.
		Intent intent = new Intent(MainActivity.this, Result.class);
		startActivity(intent);

	}
}
