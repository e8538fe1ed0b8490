package info.bks.menu.namavali;

/**
 * Holds the title of one list row.
 */
public class ListRowItem 
{
	 private String title;
	 
	 public ListRowItem(String Title) 
	    {
	        this.title = Title;
	    }
	    
	    public String getTitle() 
	    {
	        return title;
	    }
}
