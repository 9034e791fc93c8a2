package unnamed;

/**
 * Converts between rotation matrices and rotation vectors, and builds the rotation
 * that turns one vector into another.
 */
public class RotationConverter {

  private Vector3 xAxis = new Vector3();
  private Vector3 yAxis = new Vector3();
  private Vector3 zAxis = new Vector3();

  private Vector3 tmp1 = new Vector3();
  private Vector3 tmp2 = new Vector3();

  private Matrix3 rot1 = new Matrix3();
  private Matrix3 rot2 = new Matrix3();

  private Vector3 tmp3 = new Vector3();
  private Vector3 tmp4 = new Vector3();

  // Axis-angle to matrix with precomputed sine and (1 - cosine) factors
  private static void buildRotationMatrix( Vector3 axis, double sinFactor, double oneMinusCosFactor, Matrix3 result ) {
    double xx = axis.x * axis.x;
    double yy = axis.y * axis.y;
    double zz = axis.z * axis.z;

    result.set( 0, 0, 1.0 - ( yy + zz ) * oneMinusCosFactor );
    result.set( 1, 1, 1.0 - ( zz + xx ) * oneMinusCosFactor );
    result.set( 2, 2, 1.0 - ( xx + yy ) * oneMinusCosFactor );

    double xyTerm = axis.x * axis.y * oneMinusCosFactor;
    double zSinTerm = axis.z * sinFactor;
    result.set( 0, 1, xyTerm - zSinTerm );
    result.set( 1, 0, xyTerm + zSinTerm );

    double xzTerm = axis.x * axis.z * oneMinusCosFactor;
    double ySinTerm = axis.y * sinFactor;
    result.set( 0, 2, xzTerm + ySinTerm );
    result.set( 2, 0, xzTerm - ySinTerm );

    double yzTerm = axis.y * axis.z * oneMinusCosFactor;
    double xSinTerm = axis.x * sinFactor;
    result.set( 1, 2, yzTerm - xSinTerm );
    result.set( 2, 1, yzTerm + xSinTerm );
  }

  /**
   * Builds a rotation of PI radians about the direction of the given vector
   *
   * @param rotationVector rotation axis direction
   * @param rotationMatrix   3x3 rotation matrix
   */
  private void buildRotationFromVector( Vector3 rotationVector, Matrix3 rotationMatrix ) {
    tmp4.copyFrom( rotationVector );
    Vector3 n = tmp4;
    double theta = Math.PI / n.length();

    n.scale( theta );
    // sin(PI) / PI = 0, (1 - cos(PI)) / PI^2 = 2 / PI^2
    buildRotationMatrix( n, 0.0, 0.20264236728467558, rotationMatrix );
  }

  /**
   * Converts a 3x3 rotation matrix to a rotation vector (axis-angle)
   *
   * @param rotationMatrix 3x3 rotation matrix
   * @param result           rotation vector
   */
  public void matrixToRotationVector( Matrix3 rotationMatrix, Vector3 result ) {
    double c = ( rotationMatrix.get( 0, 0 ) + rotationMatrix.get( 1, 1 ) + rotationMatrix.get( 2, 2 ) - 1 ) * 0.5;

    result.set( ( rotationMatrix.get( 2, 1 ) - rotationMatrix.get( 1, 2 ) ) / 2,
            ( rotationMatrix.get( 0, 2 ) - rotationMatrix.get( 2, 0 ) ) / 2,
            ( rotationMatrix.get( 1, 0 ) - rotationMatrix.get( 0, 1 ) ) / 2
    );

    double s = result.length();

    if ( c > 0.7071067811865476 ) {
      if ( !( s > 0 ) ) {
        return;
      }
      double angle = Math.asin( s );
      result.scale( angle / s );
    }
    else if ( c > -0.7071067811865476 ) {
      double angle = Math.acos( c );

      result.scale( angle / s );
    }
    else {
      double angle = Math.PI - Math.asin( s );

      double xx = rotationMatrix.get( 0, 0 ) - c;
      double yy = rotationMatrix.get( 1, 1 ) - c;
      double zz = rotationMatrix.get( 2, 2 ) - c;

      Vector3 axis = tmp3;

      if ( xx * xx > yy * yy && xx * xx > zz * zz ) {
        axis.set( xx, ( rotationMatrix.get( 1, 0 ) + rotationMatrix.get( 0, 1 ) ) / 2, ( rotationMatrix.get( 0, 2 ) + rotationMatrix.get( 2, 0 ) ) / 2 );
      }
      else if ( yy * yy > zz * zz ) {
        axis.set( ( rotationMatrix.get( 1, 0 ) + rotationMatrix.get( 0, 1 ) ) / 2, yy, ( rotationMatrix.get( 2, 1 ) + rotationMatrix.get( 1, 2 ) ) / 2 );
      }
      else {
        axis.set( ( rotationMatrix.get( 0, 2 ) + rotationMatrix.get( 2, 0 ) ) / 2, ( rotationMatrix.get( 2, 1 ) + rotationMatrix.get( 1, 2 ) ) / 2, zz );
      }

      if ( Vector3.dot( axis, result ) < 0 ) {
        axis.scale( -1 );
      }
      axis.normalize();
      axis.scale( angle );
      result.copyFrom( axis );
    }

  }

  /**
   * Builds a rotation matrix such that it transforms from one vector to another
   * Assumes the vectors are unit length
   *
   * @param v1         vector to rotate from
   * @param v2         vector to rotate to
   * @param rotation   result rotation matrix
   */
  public void rotationBetween( Vector3 v1, Vector3 v2, Matrix3 rotation ) {
    Vector3.cross( v1, v2, yAxis );

    if ( yAxis.length() == 0 ) {
      if ( Vector3.dot( v1, v2 ) >= 0 ) {
        rotation.setIdentity();
      }
      else {
        Vector3.makePerpendicular( v1, tmp2 );
        buildRotationFromVector( tmp2, rotation );
      }
      return;
    }

    zAxis.copyFrom( v1 );
    tmp1.copyFrom( v2 );

    yAxis.normalize();
    zAxis.normalize();
    tmp1.normalize();

    rot1.setColumn( 0, zAxis );
    rot1.setColumn( 1, yAxis );

    Vector3.cross( yAxis, zAxis, this.xAxis );
    rot1.setColumn( 2, this.xAxis );

    rot2.setColumn( 0, tmp1 );
    rot2.setColumn( 1, yAxis );

    Vector3.cross( yAxis, tmp1, xAxis );
    rot2.setColumn( 2, xAxis );

    rot1.transpose();
    Matrix3.multiply( rot2, rot1, rotation );
  }

}
