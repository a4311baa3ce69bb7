package app.tween;

/**
 * <p>
 * Implement this interface to create tweenable objects.
 * </p>
 * <p>
 * The usage is simple :
 * </p>
 * <br/>
 * <pre>
 * public class MyTweenableObject implements TweenTarget
 * {
 * 	// ...
 *	@Override
 *	public void getValues(float[] values)
 *	{
 *		values[0] = someMember;
 *		//...
 *		values[N] = someOtherMember;
 *	}
 *
 *	@Override
 *	public void setValues(float[] values)
 *	{
 *		someMember = values[0];
 *		//...
 *		someOtherMember = values[N];
 *	}
 * }
 * </pre>
 *
 */
public interface TweenTarget {

  /**
   * Used by TweenEngine to acquire the current value of your tweenable member(s).
   *
   * @param values Used to return tweened values.
   *               They come pre-allocated in the array given as parameter.
   */
  public void getValues(float[] values);

  /**
   * Used by TweenEngine to set a new value on your tweenable member(s).
   *
   * @param values The new value(s).
   */
  public void setValues(float[] values);
}
