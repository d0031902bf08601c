package com.pingan.course.module.practicepartner.activity.draw;

import android.graphics.Paint;
import android.graphics.Path;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class PaletteView$2 implements ObservableOnSubscribe<List<PaletteView.Stroke>> {

    public final com.pingan.course.module.practicepartner.activity.draw.PaletteView view;
    public final String json;
    public final float scaleX;
    public final float scaleY;

    public PaletteView$2(com.pingan.course.module.practicepartner.activity.draw.PaletteView view, String json, float scaleX, float scaleY) {

        super();
        this.view = view;
        this.json = json;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public final void subscribe(ObservableEmitter<List<PaletteView.Stroke>> emitter) throws Exception {
        PaletteView.PathStroke stroke;
        List<PaletteView.Stroke> strokes = new ArrayList<>();
        String json = this.json;

        JSONArray array = new JSONArray(json);
        Path path = new Path();

        for (int i=0;i<array.length();i++){

            JSONArray line =  array.getJSONArray(i);
            for (int j=0;j<line.length();j++){
                JSONArray point= line.getJSONArray(j);
                BigDecimal x = new BigDecimal(String.valueOf(point.get(0)));
                BigDecimal y = new BigDecimal(String.valueOf(point.get(1)));
                float scaleX =  x.floatValue()*this.scaleX;
                float scaleY =  y.floatValue()*this.scaleY;
                if (j == 0) {
                    path.moveTo(scaleX,scaleY);
                }else{
                    path.lineTo(scaleX,scaleY);
                }

            }
            // Every loaded stroke copies the view's current paint, so it takes the pen colour,
            // width and mode in effect at load time, not those used when it was drawn.
            Paint p =  new Paint(PaletteView.getPaint(this.view));
            Path strokePath = new Path(path);
            stroke = new PaletteView.PathStroke();
            stroke.path = strokePath;
            stroke.paint = p;
            strokes.add(stroke);
            // The shared path is reset after each copy so the next stroke does not continue from
            // the previous one.
            path.reset();
        }

        emitter.onNext(strokes);
    }
}
