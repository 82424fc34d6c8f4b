/*
 * Builds a PKListBean with content, reply text and JSON-array image lists and passes it as PARAM1
 * to QuestionFeedbackActivity. The test checks the shown text, both image grids and the big-image
 * viewer that a reply image opens.
 */
package com.briravio.thApp;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.briravio.thApp.activity.QuestionFeedbackActivity;
import com.briravio.thApp.activity.ShowBigImgActivity;
import com.briravio.thApp.bean.PKListBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class QuestionFeedbackActivityTest extends TvPaikeBase {

    @Test
    public void showsPostReplyAndImages() {
        PKListBean post = new PKListBean();
        post.setContent("post");
        // Material fields are JSON arrays of image names; two entries give two grid cells.
        post.setMaterial("[\"p1.png\",\"p2.png\"]");
        post.setBackText("reply");
        post.setBackMaterial("[\"r1.png\",\"r2.png\"]");
        Intent intent = new Intent().putExtra("PARAM1", post);
        QuestionFeedbackActivity q = Robolectric.buildActivity(QuestionFeedbackActivity.class, intent).setup().get();
        assertEquals("post", ((TextView) q.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(2, ((GridView) q.findViewById(R.id.gv_imgs)).getAdapter().getCount());
        TextView reply = q.findViewById(R.id.tv_feedback);
        assertEquals(View.VISIBLE, reply.getVisibility());
        assertEquals("reply", reply.getText().toString());
        GridView replyImgs = q.findViewById(R.id.gv_feedback_imgs);
        // Tapping reply image 1 opens ShowBigImgActivity at index 1 with the reply list, so item 1
        // of PARAM2 is r2.png.
        replyImgs.performItemClick(null, 1, 1);
        Intent big = next(q);
        assertOpens(ShowBigImgActivity.class, big);
        assertEquals(1, big.getIntExtra("PARAM1", 0));
        assertEquals("r2.png", big.getStringArrayListExtra("PARAM2").get(1));
    }
}
