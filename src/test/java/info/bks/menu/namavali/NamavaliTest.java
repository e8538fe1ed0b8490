/*
 * Drives the whole app under Robolectric against the local SOAP server that
 * WebServiceStandIn.start opens, checking what each section shows, the choices it records in
 * static fields and the intents it fires. Tests share state through static fields of MainActivity,
 * the three fragments and Chapter, and through the http.proxyPort system property, so startApp
 * resets them and builds a fresh MainActivity before each test. Every interaction helper drains
 * the main looper afterwards, so assertions see results the app posts back to the main thread.
 * Failure cases call serviceDown mid-test and then expect empty lists rather than an error.
 */
package info.bks.menu.namavali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import webservice.WebServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class NamavaliTest {
    /**
     * Read once when the class loads, before any serviceDown runs, so startApp can put the working
     * port back; if the property is missing, System.setProperty rejects the null value with
     * NullPointerException.
     */
    private static final String SERVICE_PORT = System.getProperty("http.proxyPort");
    private MainActivity main;

    @Before
    public void startApp() throws Exception {
        System.setProperty("http.proxyPort", SERVICE_PORT);
        // start only opens a server the first time in a JVM, so every later test reuses that one
        // on the same port.
        WebServiceStandIn.start(Integer.parseInt(SERVICE_PORT));
        // Null basicinfo makes each section build its view afresh for this activity instead of
        // reusing one kept from an earlier test; Gender 1 (male) and language 0 (Gujarati) are the
        // starting choices the assertions expect.
        BasicInfoFragment.basicinfo = null;
        DownloadFragment.basicinfo = null;
        ThanksToFragment.basicinfo = null;
        BasicInfoFragment.Gender = 1;
        MainActivity.z_languagecode = 0;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /** Later calls find nothing listening at the service's address. */
    private static void serviceDown() {
        System.setProperty("http.proxyPort", "1");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void menu(int id) {
        // Delivers the item as if chosen from the options menu, so it reaches
        // onOptionsItemSelected.
        shadowOf(main).clickMenuItem(id);
        idle();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Starts the activity that the last tap asked for. */
    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Builds and fully sets up the activity class named by the intent, passing the intent
        // along so its extras reach the new screen.
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) shadowOf(intent).getIntentClass(), intent).setup().get();
        idle();
        return activity;
    }

    private Activity byLetter() {
        tap(main, R.id.ib_btntype1);
        return next(main);
    }

    private static void tapItem(Activity activity, int listId, int position) {
        AbsListView list = (AbsListView) activity.findViewById(listId);
        // getChildAt indexes laid-out rows, so this relies on the list still showing its first
        // item at the top; the position also serves as the item id.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String cell(Activity activity, int listId, int position, int textId) {
        return text(((AbsListView) activity.findViewById(listId)).getChildAt(position), textId);
    }

    private static int count(Activity activity, int listId) {
        // getCount counts the adapter's items rather than laid-out rows, so an empty answer gives
        // 0.
        return ((AbsListView) activity.findViewById(listId)).getCount();
    }

    private static String description(Activity chapter) {
        return text(chapter.getWindow().getDecorView(), R.id.txtdescription);
    }

    @Test
    public void startsOnHomeAndTheMenuShowsEachSection() {
        assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof BasicInfoFragment);
        menu(R.id.action_home);
        // Choosing home while home is shown leaves the fragment in place, since showFragment
        // replaces only a different class.
        assertTrue(main.findViewById(R.id.ib_btntype1).isShown());
        menu(R.id.action_apps);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof DownloadFragment);
        assertTrue(main.findViewById(R.id.grid).isShown());
        menu(R.id.action_thanksto);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof ThanksToFragment);
        assertTrue(main.findViewById(R.id.listviewthanksto).isShown());
        menu(R.id.action_home);
        assertTrue(main.findViewById(R.id.ib_btntype1).isShown());
    }

    @Test
    public void homeShowsTheFirstNotice() {
        // Robolectric renders no HTML, so the page is read back as the data last given to
        // loadDataWithBaseURL.
        String page = shadowOf((WebView) main.findViewById(R.id.textContent)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("નામાવલીમાં આપનું સ્વાગત છે."));
        assertFalse(page.contains("નવાં નામો"));
    }

    @Test
    public void genderSwitchesBothWaysAndTheNextQuerySendsIt() {
        // Choosing female sets Gender 2 and swaps both buttons' images and backgrounds; the next
        // by-letter query then starts from a female name.
        tap(main, R.id.ib_btnfemale);
        assertEquals(2, BasicInfoFragment.Gender);
        ImageButton female = (ImageButton) main.findViewById(R.id.ib_btnfemale);
        ImageButton male = (ImageButton) main.findViewById(R.id.ib_btnmale);
        assertEquals(R.drawable.femalesi, shadowOf(female.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.malenormal, shadowOf(male.getDrawable()).getCreatedFromResId());
        assertEquals(main.getColor(R.color.Green), ((ColorDrawable) female.getBackground()).getColor());
        assertEquals(main.getColor(R.color.Red), ((ColorDrawable) male.getBackground()).getColor());
        assertEquals("અંજલિ:Offering with both hands", description(byLetter()));

        tap(main, R.id.ib_btnmale);
        assertEquals(1, BasicInfoFragment.Gender);
        assertEquals(R.drawable.malesi, shadowOf(male.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.femalenormal, shadowOf(female.getDrawable()).getCreatedFromResId());
        assertEquals("અમિત:Infinite", description(byLetter()));
    }

    @Test
    public void byLetterListsTheLettersAndTheFirstLettersNames() {
        Activity chapter = byLetter();
        // alphabets holds the letters the chapter screen loaded, here 21 entries for male names.
        assertEquals(21, Chapter.alphabets.length);
        assertEquals("અ", cell(chapter, R.id.listView1, 0, R.id.item1));
        assertEquals("ક", cell(chapter, R.id.listView1, 1, R.id.item1));
        assertEquals(2, count(chapter, R.id.gridView1));
        assertEquals("અર્જુન", cell(chapter, R.id.gridView1, 1, R.id.item_text));
        assertEquals("અ", cell(chapter, R.id.gridView1, 1, R.id.num_txt));
        // Before any tap, the description already holds the first name and its meaning joined by a
        // colon.
        assertEquals("અમિત:Infinite", description(chapter));

        // With the service unreachable, a new chapter shows no letters instead of failing.
        serviceDown();
        chapter = byLetter();
        assertEquals(0, count(chapter, R.id.listView1));
    }

    @Test
    public void anotherLetterReloadsTheGridOrEmptiesItWhenTheServiceFails() {
        Activity chapter = byLetter();
        // Tapping the second letter queries the names for that letter and shows the first one's
        // description.
        tapItem(chapter, R.id.listView1, 1);
        assertEquals("કરણ", cell(chapter, R.id.gridView1, 0, R.id.item_text));
        assertEquals("કેતન", cell(chapter, R.id.gridView1, 1, R.id.item_text));
        assertEquals("ક", cell(chapter, R.id.gridView1, 0, R.id.num_txt));
        assertEquals("કરણ:Helper", description(chapter));

        serviceDown();
        // A failed query clears both the grid and the description rather than keeping the previous
        // letter's names.
        tapItem(chapter, R.id.listView1, 2);
        assertEquals(0, count(chapter, R.id.gridView1));
        assertEquals("", description(chapter));
    }

    @Test
    public void aTapOnANameShowsItsMeaning() {
        Activity chapter = byLetter();
        tapItem(chapter, R.id.gridView1, 1);
        assertEquals("અર્જુન:Bright, the archer of the Mahabharata", description(chapter));
    }

    @Test
    public void byRashiListsThatRashisLettersForTheGender() {
        tap(main, R.id.ib_btnfemale);
        tap(main, R.id.ib_btntype2);
        Activity rashi = next(main);
        // The rashi button records its number in RashiID before the chapter opens; with female
        // chosen, only that rashi's letters with female names come back, here two.
        tap(rashi, R.id.imageButton4);
        assertEquals(4, BasicInfoFragment.RashiID);
        Activity chapter = next(rashi);
        assertEquals(2, Chapter.alphabets.length);
        assertEquals("ડ", cell(chapter, R.id.listView1, 0, R.id.item1));
        assertEquals("હ", cell(chapter, R.id.listView1, 1, R.id.item1));
        assertEquals("ડિમ્પલ:Dimple", description(chapter));

        serviceDown();
        tap(rashi, R.id.imageButton5);
        assertEquals(0, count(next(rashi), R.id.listView1));
    }

    @Test
    public void otherAppsShowEachAppAndATapOpensItsAddress() {
        menu(R.id.action_apps);
        AbsListView grid = (AbsListView) main.findViewById(R.id.grid);
        assertEquals(3, grid.getCount());
        assertEquals("Gujarati Calendar", cell(main, R.id.grid, 0, R.id.textbottom));
        assertEquals("Bhajan Collection", cell(main, R.id.grid, 1, R.id.textbottom));
        ImageView logo = (ImageView) grid.getChildAt(1).findViewById(R.id.image);
        // The logo arrives base64-encoded and is decoded into a bitmap, here 48 pixels wide.
        assertEquals(48, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
        tapItem(main, R.id.grid, 1);
        // The tap fires an ACTION_VIEW intent carrying that app's address, left for the system to
        // open.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://apps.example/bhajan", intent.getDataString());
    }

    @Test
    public void otherAppsShowNoneWhenTheServiceIsDown() {
        serviceDown();
        menu(R.id.action_apps);
        assertEquals(0, count(main, R.id.grid));
    }

    @Test
    public void thanksToListsInGujaratiThenInEnglish() {
        menu(R.id.action_thanksto);
        assertEquals(3, count(main, R.id.listviewthanksto));
        View row = ((AbsListView) main.findViewById(R.id.listviewthanksto)).getChildAt(0);
        assertEquals("રમેશ પટેલ", text(row, R.id.itemname));
        assertEquals("Teacher", text(row, R.id.itemdesignation));
        assertEquals("અમદાવાદ", text(row, R.id.itemcity));
        assertEquals("9800000001", text(row, R.id.itemmobileno));
        ((Spinner) main.findViewById(R.id.myLanguage)).setSelection(1);
        idle();
        assertEquals(1, MainActivity.z_languagecode);
        row = ((AbsListView) main.findViewById(R.id.listviewthanksto)).getChildAt(0);
        assertEquals("Ramesh Patel", text(row, R.id.itemname));
        assertEquals("Ahmedabad", text(row, R.id.itemcity));

        serviceDown();
        ((Spinner) main.findViewById(R.id.myLanguage)).setSelection(0);
        idle();
        assertEquals(0, count(main, R.id.listviewthanksto));
    }
}
