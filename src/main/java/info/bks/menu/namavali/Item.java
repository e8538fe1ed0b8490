package info.bks.menu.namavali;

/**
 * Holds the title of one grid cell.
 */
public class Item 
{
	 private String title;
	 
	 public Item(String Title) 
	    {
	        this.title = Title;
	    }
}
