package info.bks.menu.namavali;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The app's start: shows the home section, and its action bar menu switches between home, other
 * apps and thanks to.
 */
public class MainActivity extends Activity {
    public static int z_flag = 0;
    public static int z_languagecode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            showFragment(new BasicInfoFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.action_home:
            showFragment(new BasicInfoFragment());
            return true;
        case R.id.action_apps:
            showFragment(new DownloadFragment());
            return true;
        case R.id.action_thanksto:
            showFragment(new ThanksToFragment());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Each section keeps one view in a static field, so a section already shown is not added again
    private void showFragment(Fragment fragment) {
        Fragment shown = getFragmentManager().findFragmentById(R.id.container);
        if (shown == null || shown.getClass() != fragment.getClass()) {
            getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
