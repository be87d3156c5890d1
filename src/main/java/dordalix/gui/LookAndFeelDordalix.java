package dordalix.gui;

/**
 * The look and feels offered on the user interface page; the id is the stored setting and the
 * position in the page's combo box.
 */
public enum LookAndFeelDordalix {

	SYSTEM(0, "System"),
	JAVA(1, "Java");

	private int id;
	private String name;

	LookAndFeelDordalix(int id, String name){
		this.id = id;
		this.name = name;
	}

	public String getName(){
		return name;
	}

	/**
	 * Unknown ids give SYSTEM, the default.
	 */
	public static LookAndFeelDordalix getLafById(int id){
		for (LookAndFeelDordalix laf : values()) {
			if (laf.id == id) return laf;
		}
		return SYSTEM;
	}
}
