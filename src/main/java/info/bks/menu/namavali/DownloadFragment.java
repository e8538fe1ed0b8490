/*
 * Shows a grid of apps, each with a logo and a description fetched from the GetAppDetails SOAP
 * method, and opens a tapped app's URL through an ACTION_VIEW intent. The view is inflated once
 * into the static basicinfo and returned by every later onCreateView, so the grid and its data
 * load only the first time. MyAdapter makes the call in its constructor and fills three parallel
 * arrays whose shared index is the grid position; the click listener reads the static URLofapp by
 * that same position.
 */
package info.bks.menu.namavali;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DownloadFragment  extends Fragment implements View.OnClickListener {
    public static Typeface myEngFont, myGujFont;
    public static Button  btnNext;
    public static String xNoticeTextEng, xNoticeTextGuj;
    public static View basicinfo, popupView;
    public static Spinner myLanguage;
    public static TextView tv_noticeboard;
    public Context cn;
    private InterstitialAd interstitial;


    private final String URL = "http://service.example/DigitalNamavali.asmx";
    private final String NAMESPACE = "http://tempuri.org/";
    GridView gridView;

    private static final String[] LANGUAGE = new String[]{"\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0", "English"};
    private final String SOAP_ACTION_GetAppDetails = "http://tempuri.org/GetAppDetails";
    private final String METHOD_NAME_GetAppDetails = "GetAppDetails";

    /**
     * App URLs, parallel by index to the adapter's logos and descriptions and read by the grid's
     * click listener.
     */
    public static String[] URLofapp;

    public DownloadFragment() {

    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance is kept across configuration changes instead of being recreated.
        setRetainInstance(true);
        myEngFont = Typeface.createFromAsset(getActivity().getAssets(), "Carlito-Regular.ttf");
        myGujFont = Typeface.createFromAsset(getActivity().getAssets(), "shrutib.ttf");


    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // basicinfo is static and outlives fragment instances, so a later instance reuses the
        // first view and skips both the inflate and the network fetch.
        if (basicinfo == null) {
            basicinfo = inflater.inflate(R.layout.fragment_download, container, false);
            // Lets the adapter's synchronous SOAP call run on the main thread without the thread
            // policy rejecting it.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);

            }
            cn=basicinfo.getContext();


            gridView = (GridView)  basicinfo.findViewById(R.id.grid);
            // Building the adapter performs the network call, so this line blocks until the app
            // list arrives or fails.
            MyAdapter adapter = new MyAdapter(cn.getApplicationContext());
            gridView.setAdapter(adapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(URLofapp[position]));
                    startActivity(myIntent);
                }
            });




        }
        return basicinfo;
    }
    public void  displayInterstitial()  {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
    @Override
    public void onResume() {

        super.onResume();




    }

    @Override
    public void onClick(View v) {

    }
    private void stdimageclick(View v) {
    }

    public class MyAdapter extends BaseAdapter
    {

        private Context context;
        private LayoutInflater layoutInflater;
        private Bitmap[] bitmap;
        private String[] bitmaptext;


        /**
         * Calls GetAppDetails with no parameters and, for each dataset row, decodes the Base64
         * AppLogo into a bitmap and stores AppDescription and AppURL at the same index. Any
         * exception leaves bitmap empty.
         */
        MyAdapter(Context c)
        {
            context = c;

            layoutInflater = LayoutInflater.from(this.context);
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_GetAppDetails);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;

            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);


            try {

                androidHttpTransport.call(SOAP_ACTION_GetAppDetails, envelope);
                SoapObject response = (SoapObject) envelope.getResponse();

                SoapObject diffgram = (SoapObject) response.getProperty(1);
                SoapObject dataSet = (SoapObject) diffgram.getProperty(0);

                int count = dataSet.getPropertyCount();
                bitmap = new Bitmap[count];
                bitmaptext = new String[count];
                URLofapp = new String[count];
                for (int i = 0; i < count; i++) {
                    SoapObject row = (SoapObject) dataSet.getProperty(i);

                    byte[] newByte = Base64.decode(row.getProperty("AppLogo").toString(), Base64.DEFAULT);
                    // decodeByteArray returns null for bytes it cannot decode, and a null bitmap
                    // leaves that cell's image blank.
                    bitmap[i]=BitmapFactory.decodeByteArray(newByte, 0, newByte.length);
                    bitmaptext[i] = row.getProperty("AppDescription").toString();
                    Log.d("Text",bitmaptext[i]);

                    URLofapp[i] = row.getProperty("AppURL").toString();

                }



            } catch (Exception e) {
                Log.d("Error",e.toString());
                // getCount reads only bitmap, so an empty bitmap array keeps getView from ever
                // indexing the other two arrays.
                bitmap = new Bitmap[0];
            }
        }

        @Override
        public int getCount() {
            return bitmap.length;
        }

        @Override
        public Object getItem(int position) {
            return bitmap[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Only fresh views are inflated; recycled ones are refilled by the lookups below.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.row_appgrid, null);

            }
            ImageView imageview = (ImageView) convertView.findViewById(R.id.image);

            imageview.setImageBitmap(bitmap[position]);

            TextView textview = (TextView) convertView.findViewById(R.id.textbottom);

            textview.setText(bitmaptext[position]);

            return convertView;
        }
    }

}
