package quameno.lang;

import quameno.android.lib2d.MyPointF;

public class PhysicsFunctions {

	// Find the direction of something that hit us
	public static MyPointF GetHitObjectDirection(MyPointF our_centre, MyPointF other_centre) {
		// Unit vector from the other centre towards ours: ours (0,0), other (3,4) gives
		// (-0.6,-0.8). Equal centres give (-1,0).
		double collNormalAngle = Math.atan2(other_centre.y - our_centre.y, other_centre.x - our_centre.x);
		double nX = Math.cos( collNormalAngle );
		double nY = Math.sin( collNormalAngle );

		MyPointF dir = new MyPointF();
		dir.x = (float)(nX * -1);
		dir.y = (float)(nY * -1);

		return dir;
	}


	// Handle Bounce-Off
	public static MyPointF GetBounceOffDirection(MyPointF our_centre, MyPointF our_dir, MyPointF other_centre) {
		double c_mass = 1; // Mine
		double c2_mass = 1; // Other

		// Find contact normal 
		double collNormalAngle = Math.atan2(other_centre.y - our_centre.y, other_centre.x - our_centre.x);
		double nX = Math.cos( collNormalAngle );
		double nY = Math.sin( collNormalAngle );

		double v1 = our_dir.x;
		double v2 = our_dir.y;

		// Component of our direction along the contact normal. With equal masses, dir (1,0)
		// hitting something to the right gives (-1,0), along the normal only.
		double a1 = v1 * nX + v2 * nY;

		double optimisedP = (2.0 * a1) / (c_mass + c2_mass);

		MyPointF dir = new MyPointF();
		dir.x = -(float)(optimisedP * c2_mass * nX);
		dir.y = -(float)(optimisedP * c2_mass * nY);

		return dir;
	}

}
