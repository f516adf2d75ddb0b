// Stand-in for the SwipeToReply library (com.capybaralabs.swipetoreply), which no registry here serves.
package com.capybaralabs.swipetoreply;

import android.content.Context;
import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe-to-reply for a RecyclerView, used through an ItemTouchHelper: a row follows a swipe to
 * the right (at most a short way), and a completed swipe calls
 * {@link SwipeControllerActions#showReplyUI} with the row's position and springs the row back.
 */
public class SwipeController extends ItemTouchHelper.Callback {

    private final SwipeControllerActions swipeControllerActions;
    private final float maxShift;

    public SwipeController(Context context, SwipeControllerActions swipeControllerActions) {
        this.swipeControllerActions = swipeControllerActions;
        this.maxShift = 96 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getBindingAdapterPosition();
        swipeControllerActions.showReplyUI(position);
        RecyclerView.Adapter<?> adapter = viewHolder.getBindingAdapter();
        if (adapter != null && position != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, Math.min(dX, maxShift), dY, actionState, isCurrentlyActive);
    }
}
