/*
 * Shows twelve image buttons and, when one is tapped, stores its number (1 to 12) in the static
 * BasicInfoFragment.RashiID and then opens the Chapter activity. The choice is passed through that
 * shared static field rather than through the Intent, so any screen that reads RashiID sees the
 * last tapped value.
 */
package info.bks.menu.namavali;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class RashiDetails extends Activity implements View.OnClickListener
{
	
	public Context cn;
	
	//Button
	public static ImageButton ib_btn1,ib_btn2,ib_btn3,ib_btn4,ib_btn5,ib_btn6,ib_btn7,ib_btn8,ib_btn9,ib_btn10,ib_btn11,ib_btn12;
	
	public static int rashiid=0; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rashi_details);
		
		cn=this; 
		
		//Buttons
		 ib_btn1 = (ImageButton) findViewById(R.id.imageButton1);
		 // Each button is looked up from the layout and sent to this activity's onClick. Its view
		 // id must appear as a case label there, or the tap will not change RashiID.
		 ib_btn1.setOnClickListener(this);
		 
		 ib_btn2 = (ImageButton) findViewById(R.id.imageButton2);
		 ib_btn2.setOnClickListener(this);
		 
		 ib_btn3 = (ImageButton) findViewById(R.id.imageButton3);
		 ib_btn3.setOnClickListener(this);
		 
		 ib_btn4 = (ImageButton) findViewById(R.id.imageButton4);
		 ib_btn4.setOnClickListener(this);
		 
		 ib_btn5 = (ImageButton) findViewById(R.id.imageButton5);
		 ib_btn5.setOnClickListener(this);
		 
		 ib_btn6 = (ImageButton) findViewById(R.id.imageButton6);
		 ib_btn6.setOnClickListener(this);
		 
		 ib_btn7 = (ImageButton) findViewById(R.id.imageButton7);
		 ib_btn7.setOnClickListener(this);
		 
		 ib_btn8 = (ImageButton) findViewById(R.id.imageButton8);
		 ib_btn8.setOnClickListener(this);
		 
		 ib_btn9 = (ImageButton) findViewById(R.id.imageButton9);
		 ib_btn9.setOnClickListener(this);
		 
		 ib_btn10 = (ImageButton) findViewById(R.id.imageButton10);
		 ib_btn10.setOnClickListener(this);
		 
		 ib_btn11 = (ImageButton) findViewById(R.id.imageButton11);
		 ib_btn11.setOnClickListener(this);
		 
		 ib_btn12 = (ImageButton) findViewById(R.id.imageButton12);
		 ib_btn12.setOnClickListener(this);
		 
		 
		
	}
	
	@Override
	public void onClick(View v) 
	{
		// The view id picks the number: imageButton1 gives 1, imageButton7 gives 7, and so on. An
		// id with no matching case leaves RashiID at whatever it held before, and Chapter is still
		// started below.
		switch(v.getId())
		{
		case R.id.imageButton1:
			BasicInfoFragment.RashiID=1;
			break;
		case R.id.imageButton2:
			BasicInfoFragment.RashiID=2;
			break;
		case R.id.imageButton3:
			BasicInfoFragment.RashiID=3;
			break;
		case R.id.imageButton4:
			BasicInfoFragment.RashiID=4;
			break;
		case R.id.imageButton5:
			BasicInfoFragment.RashiID=5;
			break;
		case R.id.imageButton6:
			BasicInfoFragment.RashiID=6;
			break;
		case R.id.imageButton7:
			BasicInfoFragment.RashiID=7;
			break;
		case R.id.imageButton8:
			BasicInfoFragment.RashiID=8;
			break;
		case R.id.imageButton9:
			BasicInfoFragment.RashiID=9;
			break;
		case R.id.imageButton10:
			BasicInfoFragment.RashiID=10;
			break;
		case R.id.imageButton11:
			BasicInfoFragment.RashiID=11;
			break;
		case R.id.imageButton12:
			BasicInfoFragment.RashiID=12;
			break;
		}
		
		// This runs after the switch, so RashiID is already written when Chapter is created. The
		// Intent itself carries no extras.
		Intent IntentSubMenu = new Intent(RashiDetails.this, Chapter.class);
		startActivity(IntentSubMenu);
	}

}
