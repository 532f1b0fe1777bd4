/*
 * Adds one String, beizhu, to Message; CenterFragment shows its value as the text of its update
 * dialog.
 */
package entity;

public class Url_Info extends Message {

	private String beizhu;
	
	
	
	
	public String getBeizhu() {
		return beizhu;
	}




	@Override
	public String toString() {
		return "Url_Info{beizhu='" + beizhu + "'}";
	}




	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}




	


}
