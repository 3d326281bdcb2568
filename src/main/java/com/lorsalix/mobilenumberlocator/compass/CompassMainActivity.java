/*
 * Turns accelerometer and magnetometer readings into a compass heading, then rotates a dial image
 * and shows the heading in whole degrees. The latest vector from each sensor is kept in gravity
 * and geomagnetic. Each event from either sensor works out the heading again once both sensors
 * have reported. Listening starts in onResume and stops in onPause, so no readings arrive while
 * the screen is in the background.
 */
package com.lorsalix.mobilenumberlocator.compass;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsalix.mobilenumberlocator.R;

/**
 * Compass: the heading from the accelerometer and the magnetometer turns the dial and is shown in
 * degrees.
 */
public class CompassMainActivity extends Activity implements SensorEventListener {

    private SensorManager sensorManager;
    private ImageView dial;
    private TextView headingText;
    /**
     * The arrays are copied from each event, so one sensor's last reading is still there when the
     * other sensor's event comes in.
     */
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    /**
     * Both flags start false, and no heading is worked out until each sensor has sent at least one
     * event.
     */
    private boolean hasGravity, hasGeomagnetic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compass);
        dial = findViewById(R.id.compassDial);
        headingText = findViewById(R.id.headingText);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both sensors report to this same listener at UI rate; onSensorChanged tells them apart
        // by sensor type.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // One call removes this listener from both sensors.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        float[] rotation = new float[9];
        // getRotationMatrix returns false when the two readings can't give an orientation. In that
        // case the dial and text keep their last values.
        if (hasGravity && hasGeomagnetic && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotation, orientation);
            // orientation[0] is the azimuth in radians, from -π to π. Adding 360 and taking the
            // remainder maps it to 0..359. For example, -90.4° rounds to -90, then 270, then stays
            // 270; 45° becomes 405, then 45.
            int heading = (Math.round((float) Math.toDegrees(orientation[0])) + 360) % 360;
            // The dial turns by the negative heading, so it rotates against the device's own turn.
            dial.setRotation(-heading);
            headingText.setText(heading + "°");
        }
    }

    /**
     * Accuracy changes are ignored; the heading uses each reading as it arrives.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
