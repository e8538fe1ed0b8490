/*
 * Keeps one person of the thanks-to list: the constructor stores name, designation, city and
 * mobile number exactly as passed, nulls included, and each getter returns its field unchanged;
 * with no setters, a built item never changes.
 */
package info.bks.menu.namavali;

/**
 * Holds name, designation, city and mobileno for one thanks-to row.
 */
public class ThanksToRowItem 
{
	 private String name;
	 private String designation;
	 private String city;
	 private String mobileno;
	 
	 public ThanksToRowItem(String Name, String Designation, String City, String MobileNo) 
	    {
	        this.name = Name;
	        this.designation = Designation;
	        this.city = City;
	        this.mobileno = MobileNo;
	    }
	    
	    public String getName() 
	    {
	        return name;
	    }
	 
	    public String getDesignation() 
	    {
	        return designation;
	    }
	    
	    public String getCity() 
	    {
	        return city;
	    }
	    
	    public String getMobileno() 
	    {
	        return mobileno;
	    }
}
