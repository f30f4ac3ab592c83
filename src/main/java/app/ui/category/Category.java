package app.ui.category;

public final class Category {

	private final int id;

	public Category(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

}
