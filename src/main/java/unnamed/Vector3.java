/*
 * Mutable three-component double vector whose static operations write into a result object
 * supplied by the caller. makePerpendicular combines dominantAxis, cross and normalize to build a
 * unit vector at right angles to its input.
 */
package unnamed;

public class Vector3
{
    public double x;

    public double y;

    public double z;

    public void copyFrom( Vector3 v )
    {
        x = v.x;
        y = v.y;
        z = v.z;
    }

    public void set( double x, double y, double z )
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setZero()
    {
        x = y = z = 0.0f;
    }

    public double length()
    {
        return Math.sqrt( x * x + y * y + z * z );
    }

    public void scale( double scale )
    {
        x *= scale;
        y *= scale;
        z *= scale;
    }

    public void normalize()
    {
        double length = length();

        // A zero vector is left unchanged rather than divided by zero; for example, (3,0,4) has
        // length 5 and becomes (0.6,0,0.8).
        if ( length != 0 )
            scale( 1 / length );
    }

    /**
     * Any index other than 0 or 1, including a negative one, writes z.
     */
    public void setComponent( int i, double val )
    {
        if ( i == 0 )
        {
            x = val;
        }

        else if ( i == 1 )
        {
            y = val;
        }

        else
        {
            z = val;
        }
    }

    static public double dot( Vector3 a, Vector3 b )
    {
        return ( a.x * b.x ) + ( a.y * b.y ) + ( a.z * b.z );
    }

    static public void add( Vector3 a, Vector3 b, Vector3 result )
    {
        result.set( a.x + b.x, a.y + b.y, a.z + b.z );
    }

    static public void subtract( Vector3 a, Vector3 b, Vector3 result )
    {
        result.set( a.x - b.x, a.y - b.y, a.z - b.z );
    }

    /**
     * All three components are computed before result.set, so result may be the same object as a
     * or b; makePerpendicular depends on this.
     */
    static public void cross( Vector3 a, Vector3 b, Vector3 result )
    {
        result.set( ( a.y * b.z ) - ( a.z * b.y ),
                    ( a.z * b.x ) - ( a.x * b.z ),
                    ( a.x * b.y ) - ( a.y * b.x ) );
    }

    static public int dominantAxis( Vector3 v )
    {
        double ax = Math.abs( v.x );
        double ay = Math.abs( v.y );
        double az = Math.abs( v.z );
        
        int axis;

        // Ties go to the later axis: (1,1,0) gives 1 and (2,0,2) gives 2.
        if ( ax > ay )
        {
            axis = ( ax > az ) ? 0 : 2;
        }

        else
        {
            axis = ( ay > az ) ? 1 : 2;
        }

        return axis;
    }

    static public void makePerpendicular( Vector3 in, Vector3 result )
    {
        // Uses the axis one below the dominant one, with 0 wrapping to 2. The unit vector then
        // lies off the input's largest component, so a non-zero input is never parallel to it.
        // Example: (0,0,5) picks axis 1, and the cross product of (0,0,5) with (0,1,0) is
        // (-5,0,0), which normalizes to (-1,0,0).
        int axis = dominantAxis( in ) - 1;
        
        if ( axis < 0 )
        {
            axis = 2;
        }

        result.setZero();
        
        result.setComponent( axis, 1 );
        
        cross( in, result, result );
        
        result.normalize();
    }

    @Override
    public String toString()
    {
        return "{ " +
            Double.toString( x ) + ", " +
            Double.toString( y ) + ", " +
            Double.toString( z ) + " }";
    }
}
