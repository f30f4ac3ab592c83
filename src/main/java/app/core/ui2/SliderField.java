package app.core.ui2;

import javafx.scene.control.Slider;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;

public final class SliderField extends HBox {

	private final Slider slider = new Slider();
	private final TextField field = new TextField();
	private int scale = 1;

	public SliderField() {
		super(6);
		slider.setMajorTickUnit(1);
		slider.setSnapToTicks(true);
		field.setOnAction(e -> {
			try {
				slider.setValue(Double.parseDouble(field.getText().trim()) * scale);
			} catch (NumberFormatException ex) {
				setValue(slider.getValue());
			}
		});
		slider.valueProperty().addListener((o, old, value) -> field.setText(String.valueOf(value.intValue())));
		getChildren().addAll(slider, field);
	}

	public SliderField(int min, int max, int step, int value) {
		this(min, max, step, value, 1);
	}

	/**
	 * A slider from min to max whose value the field shows divided by scale.
	 */
	public SliderField(int min, int max, int step, int value, int scale) {
		this();
		this.scale = scale;
		setMin(min);
		setMax(max);
		setClickingModifier(step);
		setValue(value);
		if (scale != 1) {
			slider.valueProperty().addListener((o, old, v) -> field.setText(String.valueOf(v.doubleValue() / scale)));
		}
	}

	public void setListener(SliderListener listener) {
		setChangeListener(listener);
	}

	public void setMin(int min) {
		slider.setMin(min);
	}

	public void setMax(int max) {
		slider.setMax(max);
	}

	public void setClickingModifier(int step) {
		slider.setBlockIncrement(step);
	}

	public void setFieldWidth(int width) {
		field.setPrefWidth(width);
	}

	public void setChangeListener(SliderListener listener) {
		slider.valueProperty().addListener((o, old, value) -> listener.onValueChanged(value.doubleValue(), old.doubleValue()));
	}

	public void setColors(String control, String accent) {
		field.setStyle("-fx-background-color: " + control + "; -fx-text-fill: white;");
		slider.setStyle("-fx-control-inner-background: " + control + "; -fx-accent: " + accent + ";");
	}

	public void setValue(double value) {
		slider.setValue(value);
		field.setText(scale == 1 ? String.valueOf((int) value) : String.valueOf(value / scale));
	}

}
