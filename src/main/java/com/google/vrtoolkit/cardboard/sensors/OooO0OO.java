package com.google.vrtoolkit.cardboard.sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.opengl.Matrix;
import android.view.Display;
import android.view.Surface;

import java.util.concurrent.TimeUnit;

import unnamed.MotionGate;
import unnamed.PoseFilter;
import unnamed.Vector3;

/**
 * Tracks head orientation from accelerometer and gyroscope events.
 */
public class OooO0OO implements SensorEventListener {
  // Whether sensor updates are running.
  private volatile boolean OooOO0;
  // Gyro filter, null while disabled.
  private MotionGate OooOOO0;
  // Time of the last gyro event, in nanoseconds.
  private long OooOOOo;

  // Rotation applied after the pose.
  private final float[] OooO0O0 = new float[16];
  // Rotation for the display orientation.
  private final float[] OooO0OO = new float[16];
  // Display rotation angle in degrees the matrices were built for.
  private float OooO0Oo = -1;

  // Neck translation matrix.
  private final float[] OooO0o0 = new float[16];
  // Predicted pose, later reused as scratch.
  private final float[] OooO0o = new float[16];
  // Scratch matrix for the display rotation product.
  private final float[] OooO0oO = new float[16];

  // Scale of the neck offsets.
  private float OooO0oo = 1.0f;

  private final Object OooO = new Object();
  // Guards the gyro filter.
  private final Object OooOO0o = new Object();

  // Whether the gyro bias still has to be taken from the next uncalibrated event.
  private volatile boolean OooOOo0 = true;
  private float[] OooOOo = new float[3];

  private final Vector3 OooOOoo = new Vector3();
  private final Vector3 OooOo00 = new Vector3();
  private final Vector3 OooOo0 = new Vector3();
  private OooO00o OooOOOO;
  private OooO0o OooOOO;
  private final PoseFilter OooOO0O;
  private final Display OooO00o;

  public OooO0OO(OooO0o sensorController, OooO00o timeSource,
                 Display display) {
    OooOOOO = timeSource;
    OooOOO = sensorController;
    OooOO0O = new PoseFilter();
    OooO00o = display;

    // Start with the gyro filter enabled.
    OooO0O0(true);

    // Initialize the neck matrix
    Matrix.setIdentityM(OooO0o0, 0);
  }

  public void OooO00o() {
    if (!OooOO0) {
      OooOO0O.reset();
      synchronized (OooOO0o) {
        if (OooOOO0 != null) OooOOO0.reset();
      }
      OooOOo0 = true;
      OooOOO.OooO0O0(this);
      OooOOO.a();
      OooOO0 = true;
    }
  }

  /**
   * Creates or drops the gyro filter.
   *
   * @param enable Whether the gyro filter is used.
   */
  public void OooO0O0(boolean enable) {
    synchronized (OooOO0o) {
      if (!enable) {
        OooOOO0 = null;
      } else if (OooOOO0 == null) {
        OooOOO0 = new MotionGate();
      }
    }
  }

  public void OooO0OO(float[] headView, int offset) {
    if (offset + 16 > headView.length) {
      throw new IllegalArgumentException("Not enough space to write the result");
    }

    float rotateAngle = 0;
    switch (OooO00o.getRotation()) {
      case Surface.ROTATION_0:
        rotateAngle = 0;
        break;
      case Surface.ROTATION_90:
        rotateAngle = 90;
        break;
      case Surface.ROTATION_180:
        rotateAngle = 180;
        break;
      case Surface.ROTATION_270:
        rotateAngle = 270;
        break;
    }

    if (rotateAngle != OooO0Oo) {
      OooO0Oo = rotateAngle;
      Matrix.setRotateEulerM(OooO0OO, 0, 0, 0, -rotateAngle);
      Matrix.setRotateEulerM(OooO0O0, 0, -90, 0, rotateAngle);
    }

    synchronized (OooOO0O) {
      if (!OooOO0O.isInitialized()) {
        return;
      }
      double latency = TimeUnit.NANOSECONDS.toSeconds(OooOOOO.a() - OooOOOo);
      double time = latency + 0.058f;

      double[] pose = OooOO0O.predict(time);
      // Convert the pose from double to float.
      for (int i = 0; i < OooO0o.length; i++) {
        OooO0o[i] = (float) pose[i];
      }
    }

    Matrix.multiplyMM(OooO0oO, 0, OooO0OO, 0, OooO0o, 0);
    Matrix.multiplyMM(headView, offset, OooO0oO, 0, OooO0O0, 0);

    // Initialize the neck matrix as Identity
    Matrix.setIdentityM(OooO0o0, 0);

    // Apply the neck offset.
    Matrix.translateM(OooO0o0, 0, 0.0f, -OooO0oo * 0.075f,
        OooO0oo * 0.08f);

    Matrix.multiplyMM(OooO0o, 0, OooO0o0, 0, headView, offset);
    // Translate center of rotation.
    Matrix.translateM(headView, offset, OooO0o, 0, 0.0f, OooO0oo * 0.075f, 0.0f);
  }


  public void OooO0Oo() {
    if (OooOO0) {
      OooOOO.OooO00o(this);
      OooOOO.b();
      OooOO0 = false;
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int oldAccuracy) { }

  @Override
  public void onSensorChanged(SensorEvent event) {
    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
      OooOo0.set(event.values[0], event.values[1], event.values[2]);
      OooOO0O.correct(OooOo0, event.timestamp);
      synchronized (OooOO0o) {
        if (OooOOO0 != null) {
          OooOOO0.processLowPass(OooOo0, event.timestamp);
        }
      }
    } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE ||
        event.sensor.getType() == Sensor.TYPE_GYROSCOPE_UNCALIBRATED) {
      OooOOOo = OooOOOO.a();

      if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE_UNCALIBRATED) {
        if (OooOOo0 && event.values.length == 6) {
          OooOOo[0] = event.values[3];
          OooOOo[1] = event.values[4];
          OooOOo[2] = event.values[5];
        }
        OooOo00.set(event.values[0] - OooOOo[0], event.values[1] - OooOOo[1],
            event.values[2] - OooOOo[2]);
      } else {
        OooOo00.set(event.values[0], event.values[1], event.values[2]);
      }
      OooOOo0 = false;

      synchronized (OooOO0o) {
        if (OooOOO0 != null) {
          OooOOO0.processHighPass(OooOo00, event.timestamp);
          OooOOO0.updateVector(OooOOoo);
          Vector3.subtract(OooOo00, OooOOoo, OooOo00);
        }
      }
      OooOO0O.update(OooOo00, event.timestamp);
    }
  }

}
