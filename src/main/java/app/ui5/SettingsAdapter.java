/*
 * Animator listener with two behaviours chosen by its constructor. In mode 0 the target is an
 * ObjectAnimator, other is a View and value is a visibility constant: on end it detaches and
 * applies that visibility, while on cancel it only detaches. In mode 1 the target is a TextView
 * and value a color: a cancel sets the text to that color, and an end does nothing.
 */
package app.ui5;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsAdapter extends AnimatorListenerAdapter {
    
    public final int mode;
    /**
     * Visibility constant in mode 0, text color in mode 1.
     */
    public final int value;
    /**
     * ObjectAnimator in mode 0, TextView in mode 1.
     */
    public final Object target;
    public final Object other;    
    
    public SettingsAdapter(ObjectAnimator animator, View view, int value) {
        super();
        this.mode = 0;
        this.target = animator;
        this.other = view;
        this.value = value;
    }
    
    public SettingsAdapter(Object other, TextView view, int color) {
        super();
        this.mode = 1;
        this.other = other;
        this.target = view;
        this.value = color;
    }
    
    public final void onAnimationCancel(Animator animation) {
       
        switch(mode) {
            case 0:
                Intrinsics.checkNotNullParameter((Object)animation, "animation");
                ((ObjectAnimator)target).removeListener(this);
                break;
            case 1:
                TextView textView = (TextView)target;
                // In mode 1 a cancel applies the color but the listener stays attached.
                textView.setTextColor(value);
                break;
        } 
    }
    
    public final void onAnimationEnd(Animator animation) {
        
        switch(mode) {
            
            case 0:
                Intrinsics.checkNotNullParameter((Object)animation, "animation");
                ((ObjectAnimator)this.target).removeListener(this);
                ((View)other).setVisibility(value);
                break;
            case 1:
                // Mode 1 has no end behaviour beyond the adapter's default.
                super.onAnimationEnd(animation);
                break;
                
        }
    }
}
