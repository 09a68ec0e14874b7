/*
 * Keeps a card's rounded background and shadow in a ShadowRoundRectDrawable that initialize
 * installs as the host's background. Every other method reads the drawable back through
 * getDrawable and forwards to it. The radius, corner-padding and max-elevation setters, like
 * initialize, then call updateShadowPadding to push the drawable's minimum size and shadow padding
 * onto the host; setElevation and setBackgroundColor change only the drawable. initDrawableStatic
 * installs one static corner painter that fills the round rect from four quarter-circle wedges and
 * three rectangles, reusing this instance's cornerBounds.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class DrawableCardShadowStrategy implements CardShadowStrategy {
    /**
     * Scratch square for the quarter-circle wedges; the painter re-sets it before each use, so
     * drawing allocates no RectF.
     */
    public final RectF cornerBounds=new RectF();
    public final ShadowRoundRectDrawable createRoundRectDrawable(Context context,ColorStateList backgroundColor,float radius,float elevation,float maxElevation){
        return new ShadowRoundRectDrawable(context.getResources(),backgroundColor,radius,elevation,maxElevation);
    }

    @Override
    public void initStatic(CardHost cardView){

    }
    @Override
    public void setRadius(CardHost cardView,float radius){
        getDrawable(cardView).setCornerRadius(radius);
        updateShadowPadding(cardView);
    }
    @Override
    public float getRadius(CardHost cardView){
        return getDrawable(cardView).getCornerRadius();
    }

    @Override
    public void setElevation(CardHost cardView,float elevation){
        // Only the drawable changes here; the host's padding and minimum size stay as they were
        // until another setter re-syncs them.
        getDrawable(cardView).setShadowSize(elevation);
    }

    @Override
    public float getElevation(CardHost cardView){
        return getDrawable(cardView).getShadowSize();
    }


    @Override
    public ColorStateList getBackgroundColor(CardHost cardView){
        return getDrawable(cardView).getColor();
    }

    /**
     * Every accessor goes through this cast, so initialize must already have installed the
     * drawable; a background of another type fails with ClassCastException.
     */
    public final ShadowRoundRectDrawable getDrawable(CardHost cardView){
        return (ShadowRoundRectDrawable) cardView.getCardBackground();
    }


    @Override
    public float getMinHeight(CardHost cardView){
        return getDrawable(cardView).getMinHeight();
    }


    @Override
    public void setPadding(CardHost cardView){
        getDrawable(cardView).setPadCorners(cardView.shouldPadCorners());
        updateShadowPadding(cardView);
    }


    @Override
    public void initialize(CardHost cardView,Context context,ColorStateList backgroundColor,float radius,float elevation,float maxElevation){
        ShadowRoundRectDrawable drawable=createRoundRectDrawable(context,backgroundColor,radius,elevation,maxElevation);
        // Corner padding is set before the drawable is installed and measured, so the first
        // padding pushed to the host already reflects it.
        drawable.setPadCorners(cardView.shouldPadCorners());
        cardView.setCardBackground(drawable);
        updateShadowPadding(cardView);
    }


    @Override
    public float getMaxElevation(CardHost cardView){
        return getDrawable(cardView).getMaxShadowSize();
    }


    @Override
    public float getMinWidth(CardHost cardView){
        return getDrawable(cardView).getMinWidth();
    }


    @Override
    public void updateShadowPadding(CardHost cardView){
        Rect shadowPadding=new Rect();
        getDrawable(cardView).getShadowPadding(shadowPadding);
        // Fractional sizes round up, e.g. a minimum width of 10.2 becomes 11 px.
        cardView.setMinSize((int)Math.ceil(getMinWidth(cardView)),(int)Math.ceil(getMinHeight(cardView)));
        cardView.setShadowPadding(shadowPadding.left,shadowPadding.top,shadowPadding.right,shadowPadding.bottom);
    }


    @Override
    public void setBackgroundColor(CardHost cardView,ColorStateList color){
        getDrawable(cardView).setColor(color);
    }


    @Override
    public void setMaxElevation(CardHost cardView,float maxElevation){
        getDrawable(cardView).setMaxShadowSize(maxElevation);
        updateShadowPadding(cardView);
    }
    @Override
    public void initDrawableStatic(){
        ShadowRoundRectDrawable.cornerPainter=new ShadowRoundRectDrawable.CornerPainter(){
            @Override
            public void drawRoundRect(Canvas canvas,RectF bounds,float cornerRadius,Paint paint){
                // Example: bounds 100x60 with radius 8 give diameter 16, innerWidth 83 and
                // innerHeight 43, the distances between wedge centres (left + 8.5 + 83 = right -
                // 8.5).
                float diameter=2*cornerRadius;
                float innerWidth=bounds.width()-diameter-1;
                float innerHeight=bounds.height()-diameter-1;
                // Below 1 px of radius no wedges or edge bands are drawn, only the middle
                // rectangle, which then covers nearly the whole bounds.
                if(cornerRadius>=1f){
                    float roundedCorner=cornerRadius+.5f;
                    float edgeShadowTop=-roundedCorner;
                    cornerBounds.set(edgeShadowTop,edgeShadowTop,roundedCorner,roundedCorner);
                    int saved=canvas.save();
                    canvas.translate(bounds.left+roundedCorner,bounds.top+roundedCorner);
                    canvas.drawArc(cornerBounds,180,90,true,paint);
                    // Each translate moves along the current x axis and each 90-degree rotate
                    // turns that axis, so the same 180 to 270 degree wedge lands on the top-right,
                    // bottom-right and bottom-left corners in turn.
                    canvas.translate(innerWidth,0);
                    canvas.rotate(90);
                    canvas.drawArc(cornerBounds,180,90,true,paint);
                    canvas.translate(innerHeight,0);
                    canvas.rotate(90);
                    canvas.drawArc(cornerBounds,180,90,true,paint);
                    canvas.translate(innerWidth,0);
                    canvas.rotate(90);
                    canvas.drawArc(cornerBounds,180,90,true,paint);
                    canvas.restoreToCount(saved);

                    // Top band between the corner centres, widened 1 px at each end so it overlaps
                    // the wedges.
                    canvas.drawRect(bounds.left+roundedCorner-1f,bounds.top,bounds.right-roundedCorner+1f,bounds.top+roundedCorner,paint);

                    canvas.drawRect(bounds.left+roundedCorner-1f,bounds.bottom-roundedCorner,bounds.right-roundedCorner+1f,bounds.bottom,paint);
                }
                // The middle band uses cornerRadius, not roundedCorner, so it overlaps the top and
                // bottom bands by half a pixel: with radius 8 the top band ends at top + 8.5 and
                // this one starts at top + 8.
                canvas.drawRect(bounds.left,bounds.top+cornerRadius,bounds.right,bounds.bottom-cornerRadius,paint);
            }
        };
    }
}
