/*
 * Holds one question together with the given answer and the right answer, as three plain strings
 * that are set in the constructor and can be changed through the setters.
 */
package info.bks.menu.namavali;

public class RowItemResult 
{
	 private String que;
	 private String ans;
	 private String rightans;
	 
	 /**
	  * The arguments come in the order question, given answer, right answer. No check is made for
	  * null or empty values.
	  */
	 public RowItemResult(String Que, String Ans,String RightAns) 
	    {
	        this.rightans = RightAns;
	        this.que = Que;
	        this.ans = Ans;
	    }
	    
	    public String getQue() 
	    {
	        return que;
	    }
	     
	    public void setQue(String Que) 
	    {
	        this.que = Que;
	    }
	 
	    public String getans() 
	    {
	        return ans;
	    }
	 
	    public void setans(String Ans) 
	    {
	        this.ans = Ans;
	    }
	    
	    public String getRightAns() 
	    {
	        return rightans;
	    }
	     
	    public void setRightAns(String RightAns) 
	    {
	        this.rightans = RightAns;
	    }

}
