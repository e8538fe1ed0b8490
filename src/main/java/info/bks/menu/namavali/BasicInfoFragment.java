/*
 * Shows a home screen whose view is inflated once into a static field and reused by later
 * onCreateView calls, with a banner ad, two navigation buttons and a male/female toggle. Each
 * onCreateView resets shared static selection state (itemtype, RashiID, MainActivity.z_flag),
 * rewires the four buttons, then fills a WebView notice board from a blocking SOAP call. Clicks
 * update the same public static fields before starting Chapter or RashiDetails, so those values
 * are visible to any other class.
 */
package info.bks.menu.namavali;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import info.bks.menu.namavali.utils.CM;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class BasicInfoFragment extends Fragment implements View.OnClickListener{
	public Context cn;
	private final String NAMESPACE = "http://tempuri.org/";
	private final String URL = "http://service.example/DigitalNamavali.asmx";
	private final String SOAP_ACTION_GetNoticeBoard = "http://tempuri.org/GetNoticeBoard";
	private final String METHOD_NAME_GetNoticeBoard = "GetNoticeBoard";
	/**
	 * Static, so it outlives fragment instances: inflation and the StrictMode change run only on
	 * the first onCreateView, and later calls reuse the same view tree and its Context.
	 */
	public static View basicinfo = null;
	public static View popupView = null;
	/**
	 * 1 means male and 2 means female, as set by the toggle in onClick; the default of 1 matches
	 * the male choice.
	 */
	public static int Gender = 1;
	public static int RashiID = 0;
	public static ImageButton ib_btnmale,ib_btnfemale,ib_btntype1,ib_btntype2; 
	private InterstitialAd interstitial;
	
	public static String itemtype = null;
	public static String noticeboardtext = null;
	public static TextView tvnoticeboardtext;
	public static Typeface myGujFont,myEngFont;
	
	@Override
	public void onSaveInstanceState(Bundle saveInstanceState)
	{
	    super.onSaveInstanceState(saveInstanceState);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // Keeps this fragment object across configuration changes instead of recreating it.
        setRetainInstance(true);
        myGujFont = Typeface.createFromAsset(getActivity().getAssets(), "shrutib.ttf");
    }  
   
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {     	
    	if (basicinfo == null){
    		basicinfo = inflater.inflate(R.layout.fragment_basicinfo, container, false);
    		// The notice board is fetched synchronously on the main thread
    		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
    		{
		        // permitAll turns off every thread-policy check for the calling thread, so the
		        // later network request is not rejected by StrictMode.
		        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		        StrictMode.setThreadPolicy(policy);
		    }
    	}
    	cn = basicinfo.getContext();
    	CM.initBannerAd((AdView)basicinfo.findViewById(R.id.adView));
    	// Running these resets on every view creation clears any earlier item or rashi choice when
    	// this screen is shown again.
    	MainActivity.z_flag = 0;
		itemtype = "1";
		RashiID = 0;
		
		ib_btntype1 = (ImageButton) basicinfo.findViewById(R.id.ib_btntype1);
		ib_btntype1.setOnClickListener(this);
		
		ib_btntype2 = (ImageButton) basicinfo.findViewById(R.id.ib_btntype2); 
		ib_btntype2.setOnClickListener(this);
		       
		ib_btnmale = (ImageButton) basicinfo.findViewById(R.id.ib_btnmale);
		ib_btnmale.setOnClickListener(this);
		
		ib_btnfemale = (ImageButton) basicinfo.findViewById(R.id.ib_btnfemale);
		ib_btnfemale.setOnClickListener(this);
		
		fillnoticeboard();
		
        return basicinfo;
    }


	public void displayInterstitial() {
	    interstitial.isLoaded();
	}
	
	private void fillnoticeboard()
	{
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_GetNoticeBoard);											  							     
      	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
      	// Makes ksoap2 encode the request in the form that .NET ASMX services expect.
      	envelope.dotNet = true;
      	envelope.setOutputSoapObject(request);
      
      	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);      	            
      	// Any exception, from the network or from a response of another shape, is only logged, and
      	// the WebView is left as it was.
      	try 
      	{
      		androidHttpTransport.call(SOAP_ACTION_GetNoticeBoard, envelope);
      		SoapObject response = (SoapObject) envelope.getResponse();
      		// Takes the response's second property as the diffgram block; its first child holds
      		// one property per row.
      		SoapObject diffgram = (SoapObject)response.getProperty(1);
      		SoapObject dataSet = (SoapObject) diffgram.getProperty(0);
      		
      		//Get Count
      		int count = dataSet.getPropertyCount();
      		// Reset first so that a response with zero rows shows an empty page rather than text
      		// from an earlier call.
      		noticeboardtext = "";
			// Only the first entry's Gujarati text is shown
			for(int i = 0; i < count; i++) 
			{
				SoapObject row = (SoapObject) dataSet.getProperty(i);
				if(i == 0)
				{
					noticeboardtext = row.getProperty("Gujarati").toString();
				}				
			}
			WebView mainContentWebView = (WebView) basicinfo.findViewById(R.id.textContent); 
			// Declares the bundled font through @font-face so the WebView renders the Gujarati
			// text in it, justified at medium size.
			String head = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"" + "file:///android_asset/shrutib.ttf" + "\")}body {font-family: MyFont;font-size: medium;text-align: justify;}</style></head><body>";
			String pagetext = head + noticeboardtext + "</body></html>";	
			mainContentWebView.loadDataWithBaseURL(null, pagetext, "text/html", "UTF-8",null);
      	}
      	catch (Exception e) 
      	{ Log.d("Error", e.toString()); }		
	}	
	
	@Override
	public void onClick(View v) {
		// Every click clears RashiID before the button-specific action.
		RashiID = 0;
		switch (v.getId()) {
		// itemtype is set before startActivity, so the static field already holds "1" or "2" when
		// the next screen starts.
		case R.id.ib_btntype1:
			itemtype = "1";
			Intent in = new Intent(basicinfo.getContext(), Chapter.class);
			startActivity(in);
			
			break;
			
		case R.id.ib_btntype2:
			itemtype = "2";
			Intent in1 = new Intent(basicinfo.getContext(), RashiDetails.class);
			startActivity(in1);
			break;

		case R.id.ib_btnmale:
			// The chosen gender shows its "si" image on green, while the other button goes back to
			// its normal image on red.
			ib_btnmale.setImageResource(R.drawable.malesi);
			ib_btnmale.setBackgroundColor(getResources().getColor(R.color.Green));	
			Gender = 1;
			ib_btnfemale.setImageResource(R.drawable.femalenormal);
			ib_btnfemale.setBackgroundColor(getResources().getColor(R.color.Red));				
			break;
			
		case R.id.ib_btnfemale:
			ib_btnfemale.setImageResource(R.drawable.femalesi);
			ib_btnfemale.setBackgroundColor(getResources().getColor(R.color.Green));	
			Gender = 2;
			ib_btnmale.setImageResource(R.drawable.malenormal);
			ib_btnmale.setBackgroundColor(getResources().getColor(R.color.Red));				
			break;
		}		
	}
}
