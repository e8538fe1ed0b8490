/*
 * Fetches a list of contributors from a SOAP web service and shows each one's name, designation,
 * city and mobile number in a list, with a spinner that switches between two languages.
 * onCreateView builds a static view once, then calls fillthanksto, which makes the network call
 * and fills four static string arrays index by index. It then calls displayListView, which turns
 * those arrays into row items for the custom adapter. The spinner position is stored in
 * MainActivity.z_languagecode, which both the data fill and the adapter read to choose field names
 * and fonts. Any spinner change runs the fill-and-display pair again.
 */
package info.bks.menu.namavali;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import info.bks.menu.namavali.utils.CM;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ThanksToFragment extends Fragment implements android.view.View.OnClickListener
{

	//Variable initialization
	public static View basicinfo,popupView; 
	
	// Font
	public static Typeface myEngFont,myGujFont;

	public static TextView tv_noticeboard;

	// STRINGS
	public static String[] ThanksToName,ThanksToCity,ThanksToDesignation,ThanksToMobileNo;

	//Spinner
	private static final String[] LANGUAGE = { "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0", "English"};
	public static Spinner myLanguage;
	
	//List View 
	List<ThanksToRowItem> rowItems;
    public static ListView listView;
    
    private InterstitialAd interstitial; 
    
    public Context cn; 
    
    //Web Service 
    private final String URL="http://service-host.example/Service.asmx";
	private final String NAMESPACE = "http://tempuri.org/";
	
	/**
	 * The SOAP action is the namespace followed by the method name. Both must match the service
	 * operation for the request to be dispatched.
	 */
	private final String SOAP_ACTION_GetThanksTo = "http://tempuri.org/GetThanksTo";
	private final String METHOD_NAME_GetThanksTo = "GetThanksTo";
	
	
	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
	}
	
	//Oncreate of fragment this is called first
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// A retained fragment keeps this object across configuration changes, so onCreate runs
		// once for it rather than on every rotation.
		setRetainInstance(true);
		
		// Both fonts are loaded from the app assets and kept in static fields. The adapter reads
		// them later, when it inflates each row.
		myEngFont = Typeface.createFromAsset(getActivity().getAssets(), "Carlito-Regular.ttf");
		myGujFont = Typeface.createFromAsset(getActivity().getAssets(), "shrutib.ttf");
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		// Inflate the view for this fragment only once
		if(basicinfo == null)
		{
			// Because basicinfo is static, the inflation, ad setup and spinner adapter in this
			// branch run only on the first view creation in the process. Later calls reuse the
			// same view tree.
			basicinfo = inflater.inflate(R.layout.fragment_thanksto, container, false);
			
			//Web service
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD){ StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();StrictMode.setThreadPolicy(policy);}
	
			// cn is assigned only in this first-creation branch. It is the context that the
			// spinner adapter is built with.
			cn = basicinfo.getContext(); 
			listView = (ListView) basicinfo.findViewById(R.id.listviewthanksto);
	
			//initialize admob ads
			AdView mAdView = (AdView) basicinfo.findViewById(R.id.adView);
			CM.initBannerAd(mAdView);

			//Language choice
			myLanguage = (Spinner) basicinfo.findViewById(R.id.myLanguage);
			// Spinner position 0 corresponds to language code 0, which selects the Guj fields and
			// font. Position 1 selects the English ones.
			myLanguage.setAdapter(new ArrayAdapter<String>(cn, android.R.layout.simple_spinner_item, LANGUAGE));
		}
		
		// Bound on every view creation, so that the list is refilled through the fragment now shown
		myLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// The position is stored before refilling, so fillthanksto and the adapter both
				// pick fields and fonts for the newly chosen language.
				MainActivity.z_languagecode = position;
				fillthanksto();
				displayListView();
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
		
		//Fill Full Data
		fillthanksto();
		
		//Show list view of data
		displayListView();
		
		// Returns the shared static view, whose list has just been filled for the current
		// language.
		return basicinfo;
	}
	
	
	public void displayInterstitial() 
	{
		if (interstitial.isLoaded()) 
		{
		   interstitial.show();
		}
	}
	
	
	// Fills thanks-to list according to selected Language
	private void fillthanksto() 
	{
		//Soap Object
		SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME_GetThanksTo);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		
		// dotNet=true makes ksoap2 encode the request in the style that .NET ASMX services expect.
		envelope.dotNet=true;
		
		envelope.setOutputSoapObject(request);
		
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        
        // Any failure in the call or parsing is logged and leaves the list empty.
        try 
        {  
       	 	
        	// This sends the request and stores the parsed reply in the envelope. Any network,
        	// server or parsing error jumps to the catch below.
        	androidHttpTransport.call(SOAP_ACTION_GetThanksTo,envelope);  
        	
        	// The reply is read as a serialized dataset. Property 1 is taken as the diffgram, and
        	// its property 0 as the table whose children are the rows.
        	SoapObject ObjResponse = (SoapObject)envelope.getResponse();  
        	SoapObject diffgram=(SoapObject)ObjResponse.getProperty(1); 
        	ObjResponse = (SoapObject)diffgram.getProperty(0); 
        	
			// All four arrays are replaced with new ones of length count, so they stay
			// index-aligned with each other and with the rows. For example, a reply with 3 rows
			// gives count 3 and four arrays of length 3.
			int count = ObjResponse.getPropertyCount();
			
	
			//Array String set for listing
			ThanksToName=new String[count];
			ThanksToCity=new String[count];
			ThanksToDesignation=new String[count];
			ThanksToMobileNo=new String[count];

			
			for(int i=0; i<count; i++)
			{
				
				SoapObject row = (SoapObject)ObjResponse.getProperty(i);
	
				// Language code 0 reads the Guj name and city fields, and any other code reads the
				// Eng ones. Designation and mobile number come from the same fields in both
				// branches.
				if(MainActivity.z_languagecode==0)
				{
					ThanksToName[i]=row.getProperty("NameGuj").toString();
					ThanksToDesignation[i]=row.getProperty("DesignationEng").toString();
					ThanksToCity[i]=row.getProperty("CityGuj").toString();
					ThanksToMobileNo[i]=row.getProperty("MobileNo").toString();
				}
				else
				{
					ThanksToName[i]=row.getProperty("NameEng").toString();
					ThanksToDesignation[i]=row.getProperty("DesignationEng").toString();
					ThanksToCity[i]=row.getProperty("CityEng").toString();
					ThanksToMobileNo[i]=row.getProperty("MobileNo").toString();
				}
					
				
			}
			
	       
	    } 
        catch (Exception e) 
        { 
	    	// Only ThanksToName is reset here, to an empty array. displayListView loops by that
	    	// array's length, so it builds no rows and never reads the other three arrays.
	    	Log.d("Error",e.toString());
	    	ThanksToName = new String[0];
	    }
		
		
	}
	
	
	//Fill List View with Custom row
	private void displayListView() 
	{
		Log.d("Total RowItems", String.valueOf(ThanksToName.length));
		// Builds one row item per index of ThanksToName and pairs it with the same index of the
		// other three arrays. Those arrays must therefore be at least as long as ThanksToName.
		rowItems = new ArrayList<ThanksToRowItem>();
        for (int i = 0; i < ThanksToName.length; i++) 
        {
            ThanksToRowItem item = new ThanksToRowItem( ThanksToName[i],ThanksToDesignation[i],ThanksToCity[i],ThanksToMobileNo[i]);
            rowItems.add(item);
        }
 
        // A new adapter replaces the old one on each call, which is how a language switch
        // refreshes the visible list.
        CustomThanksToListViewAdapter adapter = new CustomThanksToListViewAdapter(getActivity(),R.layout.listview_resultitem, rowItems);
        listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) 
	{
		
	}
	
	// CUSTOM ROW LISTING 
	public class CustomThanksToListViewAdapter extends ArrayAdapter<ThanksToRowItem> 
	{
		/**
		 * This context is used to get the LayoutInflater for each new row.
		 */
		Context context;

	    
	    public CustomThanksToListViewAdapter(Context context, int resourceId,List<ThanksToRowItem> items) 
		{
	        super(context, resourceId, items);
	        this.context = context;
	    }
	 
	    /*private view holder class*/
	    private class ViewHolder 
	    {
	    	/**
	    	 * The holder caches the four TextViews of a row, so a recycled row skips the
	    	 * findViewById lookups.
	    	 */
	    	TextView txtName;
	    	TextView txtDesignation;
	    	TextView txtCity;
	    	TextView txtMobileNo;
	    }
	 
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) 
	    {
	        ViewHolder holder = null;
	        ThanksToRowItem rowItem = getItem(position);
	 
	 
	        LayoutInflater mInflater = LayoutInflater.from(context);
	        // A row is inflated only when there is no view to reuse. Its fonts are chosen here
	        // from the current language code, so a recycled row keeps the font it was created
	        // with.
	        if (convertView == null) 
	        {
	            convertView = mInflater.inflate(R.layout.listview_thanksto, null);
	            holder = new ViewHolder();
	            holder.txtName = (TextView) convertView.findViewById(R.id.itemname);
	            holder.txtDesignation = (TextView) convertView.findViewById(R.id.itemdesignation);
	            holder.txtCity = (TextView) convertView.findViewById(R.id.itemcity);
	            holder.txtMobileNo = (TextView) convertView.findViewById(R.id.itemmobileno);
	            
	            if(MainActivity.z_languagecode==0)
				{
	            	holder.txtName.setTypeface(myGujFont);
		            holder.txtDesignation.setTypeface(myGujFont);
		            holder.txtCity.setTypeface(myGujFont);
		            holder.txtMobileNo.setTypeface(myGujFont);
	            }
				else
				{
					holder.txtName.setTypeface(myEngFont);
		            holder.txtDesignation.setTypeface(myEngFont);
		            holder.txtCity.setTypeface(myEngFont);
		            holder.txtMobileNo.setTypeface(myEngFont);
				}

	            
	            
	            convertView.setTag(holder);
	        } 
	        else
	            holder = (ViewHolder) convertView.getTag();
	 
	        // The text is set on every call, for new and recycled rows alike, because a reused
	        // view still shows the values of the row it last held.
	        holder.txtName.setText(rowItem.getName());
	        holder.txtDesignation.setText(rowItem.getDesignation());
	        holder.txtCity.setText(rowItem.getCity());
	        holder.txtMobileNo.setText(rowItem.getMobileno());
	        
	        
	        return convertView; 
	    }
	 
	}
	
}
