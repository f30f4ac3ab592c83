package app.core.ui2;

public interface SliderListener {

	void onValueChanged(double newValue, double oldValue);

}
