/*
 * Shows letters fetched from a SOAP web service in a list and, for the chosen letter, a grid of
 * item names whose description appears in a text view below. onCreate picks one of two letter
 * queries depending on BasicInfoFragment.RashiID, builds the list from the static alphabets array
 * and loads the first letter's items. A list click reloads items for the clicked letter.
 * fillgriddetails fills the static parallel arrays itemNames and descriptions, rebuilds the grid
 * and records the letter in txtselecteditem, which the grid adapter prints on every cell. All
 * network calls run synchronously on the UI thread, and each SOAP failure caught here leaves the
 * affected arrays empty rather than null.
 */
package info.bks.menu.namavali;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import info.bks.menu.namavali.utils.CM;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Chapter extends Activity {

    /**
     * Item names for the current letter, parallel to descriptions by index, so grid position n
     * shows itemNames[n]; each fillgriddetails call replaces the whole array.
     */
    public static String[] itemNames;
    public static String[] autoid;
    public static String[] ans;
    /**
     * descriptions runs parallel to itemNames; alphabets holds the letters in response order, and
     * list position n maps to alphabets[n] because the list is built from this array in the same
     * order.
     */
    public static String[] descriptions,  alphabets;
    public static int  first, last, totque , cnt , k;
    public static String headingtextguj, headingtexteng;
    public static String[] userans,ch1, ch2, ch3, ch4;
    public static String txtheading;
    public static int totright, totwrong, totna;
    public EditText totitem;


    public EditText curritem;
    public Button button1, optiona, optionb, optionc, optiond,result;
    public EditText et1;
    public TextView heading;
    public TextView question;
    public Context cn;
    /**
     * txtselecteditem is the letter last passed to fillgriddetails. It is set before the request,
     * so the grid cells show it even if that request then fails.
     */
    public static String txtselecteditem,txtselecteddescription;
    private TextView tvDescription;

    /**
     * One endpoint serves all three calls; each call pairs a method name with its matching SOAP
     * action under this namespace.
     */
    private final String NAMESPACE = "http://tempuri.org/";
    private final String URL = "http://service.example/DigitalNamavali.asmx";
    private final String SOAP_ACTION = "http://tempuri.org/GetAlphabet";
    private final String METHOD_NAME = "GetAlphabet";
    private final String SOAP_ACTION_GETALPHABETWITHRASHI = "http://tempuri.org/GetAlphabetWithRashi";
    private final String METHOD_NAME_GETALPHABETWITHRASHI = "GetAlphabetWithRashi";
    private final String SOAP_ACTION_GETITEMMASTER = "http://tempuri.org/GetItemMaster";
    private final String METHOD_NAME_GETITEMMASTER = "GetItemMaster";

    /**
     * Rebuilt for each letter with one Item per name, while the grid itself is fed from
     * gridrowItems in displayGridView.
     */
    ArrayList<Item> gridArray = new ArrayList<Item>();
    GridView gridView;
    CustomGridViewAdapter customGridAdapter;

    public static Typeface myEngFont, myGujFont;

    private InterstitialAd interstitial;
    public static Animation animAlpha, animRotate, animScale;
    public static String text;
    public static ListView listView1;
    List<ListRowItem> rowItems;
    List<RowItem> gridrowItems;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);
        // Allowing everything on the thread policy lets the synchronous SOAP calls below run on
        // the main thread instead of being rejected as network access from the UI thread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        cn=this;
        CM.initInterstitialAd(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        CM.initBannerAd((AdView) findViewById(R.id.adView));


        // The field is static and outlives earlier instances of this activity, so it is cleared
        // before anything is loaded.
        txtselecteditem = "";
        myEngFont = Typeface.createFromAsset(this.getAssets(), "Carlito-Regular.ttf");
        myGujFont = Typeface.createFromAsset(this.getAssets(), "shrutib.ttf");

        tvDescription = (TextView) findViewById(R.id.txtdescription);
        tvDescription.setTypeface(myGujFont);
        tvDescription.setMovementMethod(new ScrollingMovementMethod());
        // A positive RashiID selects the query that also filters by it; zero or negative sends
        // only the item type.
        if (BasicInfoFragment.RashiID>0) {
            fillalphabetwithrashi();
        }
        else
        {
            fillalphabet();
        }
        listView1 = (ListView)findViewById(R.id.listView1);
        displayListView();


        // The first letter's items are loaded only when at least one letter came back, so an empty
        // or failed letter fetch leaves the grid unpopulated.
        if (alphabets.length > 0) {
            fillgriddetails(alphabets[0]);
            // Shows the first item's name in red and its description in green. With no items the
            // text is cleared, which also keeps the code from indexing an empty array.
            tvDescription.setText(itemNames.length == 0 ? "" : Html.fromHtml("<font color='#EE0000'>"+itemNames[0]+"</font>:<font color='#006400'>"+descriptions[0]+"</font>"));
        }

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position,long id)
            {

                // Child index i of the list is adapter position getFirstVisiblePosition() + i; for
                // example, with position 5 first on screen, child 2 is position 7. Every visible
                // row except the clicked one is reset to white.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if(parent.getFirstVisiblePosition() + i != position) {
                        parent.getChildAt(i).setBackgroundColor(getResources().getColor(android.R.color.white));
                    }
                }

                // Since the list rows were built from alphabets in order, the clicked position
                // indexes the same letter.
                fillgriddetails(alphabets[position]);
                // As in onCreate, the description shows the new letter's first item, not any item
                // tapped in the grid.
                tvDescription.setText(itemNames.length == 0 ? "" : Html.fromHtml("<font color='#EE0000'>"+itemNames[0]+"</font>:<font color='#006400'>"+descriptions[0]+"</font>"));
                // The clicked row is highlighted only after the other rows are reset. The list
                // adapter paints each row white when it binds it, so the highlight is lost once
                // that row is bound again, for example after scrolling.
                view.setBackgroundColor(getResources().getColor(R.color.Green));
                view.setSelected(true);

            }
        });


    }
    /**
     * Fetches the letters for BasicInfoFragment.Gender through GetAlphabet and stores one per
     * dataset row in alphabets, in response order. On any exception, including a row without an
     * Alphabet column, the partly filled array is discarded and alphabets becomes empty, so
     * callers can read alphabets.length without a null check.
     */
    private void fillalphabet() {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        PropertyInfo pi = new PropertyInfo();

        pi.setName("ItemType");
        pi.setValue(BasicInfoFragment.Gender);
        pi.setType(Integer.class);
        request.addProperty(pi);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Formats the envelope the way ASP.NET web services expect; every call in this class uses
        // the same setting.
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

        try {

            androidHttpTransport.call(SOAP_ACTION, envelope);
            SoapObject response = (SoapObject) envelope.getResponse();

            // The result's second property is read as the diffgram and its first child as the
            // table, with one SoapObject per row. A response of any other shape throws a cast or
            // index exception that the catch below handles.
            SoapObject diffgram= (SoapObject) response.getProperty(1);




            SoapObject dataSet = (SoapObject) diffgram.getProperty(0);

            alphabets    = new String[dataSet.getPropertyCount()];
            first = 0;
            for (int i=0; i<dataSet.getPropertyCount(); i++)
            {

                SoapObject row = (SoapObject) dataSet.getProperty(i);
                alphabets[i]=row.getProperty("Alphabet").toString();


            }

        } catch (Exception e) {
            Log.d("Error",String.valueOf(e.getMessage()));
            alphabets = new String[0];
        }
    }


    /**
     * Same flow and failure handling as fillalphabet, but it calls GetAlphabetWithRashi and sends
     * RashiID ahead of ItemType. The inner RashiID test repeats the caller's test, so when this is
     * called from onCreate, RashiID is always sent.
     */
    private void fillalphabetwithrashi() {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_GETALPHABETWITHRASHI);
        PropertyInfo pi = new PropertyInfo();

        if (BasicInfoFragment.RashiID>0) {
            pi = new PropertyInfo();
            pi.setName("RashiID");
            pi.setValue(BasicInfoFragment.RashiID);
            pi.setType(Integer.class);
            request.addProperty(pi);
        }
        pi = new PropertyInfo();
        pi.setName("ItemType");
        pi.setValue(BasicInfoFragment.Gender);
        pi.setType(Integer.class);
        request.addProperty(pi);



        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

        try {

            androidHttpTransport.call(SOAP_ACTION_GETALPHABETWITHRASHI, envelope);
            SoapObject response = (SoapObject) envelope.getResponse();

            SoapObject diffgram= (SoapObject) response.getProperty(1);




            SoapObject dataSet = (SoapObject) diffgram.getProperty(0);

            alphabets    = new String[dataSet.getPropertyCount()];
            first = 0;
            for (int i=0; i<dataSet.getPropertyCount(); i++)
            {

                SoapObject row = (SoapObject) dataSet.getProperty(i);
                alphabets[i]=row.getProperty("Alphabet").toString();


            }

        } catch (Exception e) {
            Log.d("Error",String.valueOf(e.getMessage()));
            alphabets = new String[0];
        }
    }

    public void  displayInterstitial()  {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }



    /**
     * Loads the items for one letter with GetItemMaster, sending the letter, Gender and RashiID.
     * It fills itemNames and descriptions side by side, rebuilds gridArray, redraws the grid and
     * installs the grid's click listener. The listener is replaced on every call and reads the
     * static arrays at click time, so a tap always describes an item of the latest letter.
     */
    private void fillgriddetails(String sitem) {
        txtselecteditem=sitem;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_GETITEMMASTER);
        PropertyInfo pi = new PropertyInfo();

        pi.setName("Alphabet");
        pi.setValue(sitem);
        pi.setType(Integer.class);
        request.addProperty(pi);
        pi = new PropertyInfo();
        pi.setName("ItemType");
        pi.setValue(BasicInfoFragment.Gender);
        pi.setType(Integer.class);
        request.addProperty(pi);
        pi = new PropertyInfo();
        pi.setName("RashiID");
        pi.setValue(BasicInfoFragment.RashiID);
        pi.setType(Integer.class);
        request.addProperty(pi);



        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        // Cleared before the request, so a failed call leaves no items from the previous letter in
        // it.
        gridArray = new ArrayList<Item>();
        try {

            androidHttpTransport.call(SOAP_ACTION_GETITEMMASTER, envelope);
            SoapObject response = (SoapObject) envelope.getResponse();

            SoapObject diffgram= (SoapObject) response.getProperty(1);




            SoapObject dataSet = (SoapObject) diffgram.getProperty(0);

            // Both arrays are sized from the same row count, which keeps their indexes aligned for
            // displayGridView and the click listener.
            itemNames    = new String[dataSet.getPropertyCount()];
            descriptions    = new String[dataSet.getPropertyCount()];
            first = 0;
            for (int i=0; i<dataSet.getPropertyCount(); i++)
            {

                SoapObject row = (SoapObject) dataSet.getProperty(i);
                itemNames[i]=row.getProperty("ItemName").toString();
                descriptions[i]=row.getProperty("Description").toString();
                gridArray.add(new Item(itemNames[i]));


            }
            // The grid view is looked up only after a successful response, and the catch below
            // relies on this.
            gridView = (GridView) findViewById(R.id.gridView1);



            displayGridView();

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {

                    // position indexes the arrays directly because displayGridView adds one grid
                    // cell per name in array order.
                    tvDescription.setText(Html.fromHtml("<font color='#EE0000'>"+
                            itemNames[position]+"</font>:<font color='#006400'>"+descriptions[position]+"</font>"));


                }
            });



        } catch (Exception e) {
            Log.d("Error",String.valueOf(e.getMessage()));
            itemNames = new String[0];
            descriptions = new String[0];
            // gridView is assigned only after a successful response, so a failure before any
            // successful load leaves the grid untouched, while a later failure redraws it empty.
            if (gridView != null) displayGridView();
        }
    }


    /**
     * Wraps each letter in a ListRowItem in array order and attaches a new adapter. An empty
     * alphabets array gives an empty list.
     */
    private void displayListView() {
        rowItems = new ArrayList<ListRowItem>();
        for (int i = 0; i < alphabets.length; i++) {
            ListRowItem item = new ListRowItem(alphabets[i]);

            rowItems.add(item);
        }
        CustomListViewAdapter   adapter = new CustomListViewAdapter(this,
                R.layout.listview_alphabet, rowItems);
        listView1.setAdapter(adapter);


    }

    /**
     * Builds one RowItem per item, pairing itemNames[i] with descriptions[i], and replaces the
     * grid's adapter. The two arrays are always allocated together, so their lengths match.
     */
    private void displayGridView(){
        gridrowItems = new ArrayList<RowItem>();
        for (int i = 0; i < itemNames.length; i++) {
            RowItem item = new RowItem(itemNames[i],descriptions[i]);

            gridrowItems.add(item);
        }
        CustomGridViewAdapter adapter = new CustomGridViewAdapter(this,
                R.layout.row_grid, gridrowItems);
        gridView.setAdapter(adapter);
    }
    /**
     * Binds each letter into the listview_alphabet layout with the Gujarati typeface, reusing
     * recycled row views through a tag-held holder.
     */
    public class CustomListViewAdapter extends ArrayAdapter<ListRowItem> {

        Context context;

        public CustomListViewAdapter(Context context, int resourceId,
                                     List<ListRowItem> items) {
            super(context, resourceId, items);
            this.context = context;
        }

        /*private view holder class*/
        private class ViewHolder {
            TextView txtTitle;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            ListRowItem rowItem = getItem(position);

            LayoutInflater mInflater = LayoutInflater.from(context);
            // The view is inflated and the holder built only for a fresh view. A recycled view
            // already carries its holder as a tag, so findViewById and setTypeface are not
            // repeated.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.listview_alphabet, null);
                holder = new ViewHolder();

                holder.txtTitle = (TextView) convertView.findViewById(R.id.item1);
                holder.txtTitle.setTypeface(myGujFont);

                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            holder.txtTitle.setText(rowItem.getTitle());


            // Every bind resets the row to white, which also clears the green highlight set by the
            // list's click listener.
            convertView.setBackgroundResource(R.color.White);

            return convertView;
        }
    }
    /**
     * Binds each item into row_grid: the name in the main text and, in the circle, the currently
     * selected letter on a randomly coloured background.
     */
    public class CustomGridViewAdapter extends ArrayAdapter<RowItem> {
        Context context;

        public CustomGridViewAdapter(Context context, int resourceId,
                                     List<RowItem> items) {
            super(context, resourceId, items);
            this.context = context;
        }

        /*private view holder class*/
        private class ViewHolder {
            TextView txtTitle,txtCircle;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            RowItem rowItem = getItem(position);

            LayoutInflater mInflater = LayoutInflater.from(context);
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.row_grid, null);
                holder = new ViewHolder();
                holder.txtTitle = (TextView) convertView.findViewById(R.id.item_text);
                holder.txtTitle.setTypeface(myGujFont);
                holder.txtCircle = (TextView) convertView.findViewById(R.id.num_txt);

                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();


            // n is 1 to 10, so a colour is chosen afresh each time a cell is bound, and the same
            // cell can change colour when it is redrawn.
            Random rand = new Random();
            int  n = rand.nextInt(10)+1;
            holder.txtTitle.setText(rowItem.getTitle());
            switch (n) {
                case 1:
                    holder.txtCircle.setBackgroundResource(R.color.Chocolate);
                    break;
                case 2:
                    holder.txtCircle.setBackgroundResource(R.color.Brown);
                    break;
                case 3:
                    holder.txtCircle.setBackgroundResource(R.color.Purple);
                    break;
                case 4:
                    holder.txtCircle.setBackgroundResource(R.color.Black);
                    break;
                case 5:
                    holder.txtCircle.setBackgroundResource(R.color.Blue);
                    break;
                case 6:
                    holder.txtCircle.setBackgroundResource(R.color.Green);
                    break;
                case 7:
                    holder.txtCircle.setBackgroundResource(R.color.Red);
                    break;
                case 8:
                    holder.txtCircle.setBackgroundResource(R.color.DarkViolet);
                    break;
                case 9:
                    holder.txtCircle.setBackgroundResource(R.color.Magenta);
                    break;
                case 10:
                    holder.txtCircle.setBackgroundResource(R.color.DarkOrange);
                    break;
                case 11:
                    holder.txtCircle.setBackgroundResource(R.color.DarkViolet);
                    break;
                case 12:
                    holder.txtCircle.setBackgroundResource(R.color.Tomato);
                    break;
                case 13:
                    holder.txtCircle.setBackgroundResource(R.color.DarkSlateBlue);
                    break;
                case 14:
                    holder.txtCircle.setBackgroundResource(R.color.Magenta);
                    break;
                case 15:
                    holder.txtCircle.setBackgroundResource(R.color.Gold);
                    break;
                case 16:
                    holder.txtCircle.setBackgroundResource(R.color.HotPink);
                    break;
                case 17:
                    holder.txtCircle.setBackgroundResource(R.color.PaleGoldenrod);
                    break;
                case 18:
                    holder.txtCircle.setBackgroundResource(R.color.Purple);
                    break;
                case 19:
                    holder.txtCircle.setBackgroundResource(R.color.RoyalBlue);
                    break;
                case 20:
                    holder.txtCircle.setBackgroundResource(R.color.DodgerBlue);
                    break;
                default:
                    holder.txtCircle.setBackgroundResource(R.color.Yellow);
                    break;
            }

            holder.txtCircle.setTypeface(myGujFont);
            // Every cell shows the same text, the letter last passed to fillgriddetails, rather
            // than anything from its own item.
            holder.txtCircle.setText(txtselecteditem);



            convertView.setBackgroundResource(R.color.White);


                return convertView;
        }



    }
}
