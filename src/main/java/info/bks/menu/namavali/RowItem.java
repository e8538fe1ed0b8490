package info.bks.menu.namavali;

/**
 * Holds title and description for one grid row.
 */
public class RowItem 
{
	 private String title;
	 private String description;
	 
	 public RowItem(String Title, String Description) 
	    {
	        this.title = Title;
	        this.description = Description;
	    }
	    
	    public String getTitle() 
	    {
	        return title;
	    }
}
