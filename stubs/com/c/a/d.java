// Stand-in for the particle library's obfuscated particle system com.c.a.d: emits copies of a
// drawable from an emitter view at a given rate, moves each along a random velocity, applies the
// scale/rotation ranges and the added modifiers by age, and draws them in the parent's overlay
// (so the parent's layout is not touched) until they expire.
package com.c.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.c.a.initializer.ParticleInitializer;
import com.c.a.initializer.PolarVelocityInitializer;
import com.c.a.modifier.TimeModifier;
import com.particle.system.Particle;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class d {

    private final ViewGroup parent;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private final float density;
    private final Random random = new Random();
    private final List<ParticleInitializer> initializers = new ArrayList<>();
    private final List<TimeModifier> modifiers = new ArrayList<>();
    private final List<Particle> active = new ArrayList<>();
    private final List<Particle> pool = new ArrayList<>();
    private final Field field = new Field();

    private float minScale = 1f;
    private float maxScale = 1f;
    private float minRotation;
    private float maxRotation;
    private ValueAnimator animator;
    private int emitted;
    private int emitLeft;
    private int emitTop;
    private int emitWidth;
    private int emitHeight;

    /**
     * @param parent      view group the particles are drawn over
     * @param maxParticles most particles alive at once
     * @param drawable    picture of one particle
     * @param timeToLive  lifetime of a particle in milliseconds
     */
    public d(ViewGroup parent, int maxParticles, Drawable drawable, long timeToLive) {
        this.parent = parent;
        this.maxParticles = maxParticles;
        this.drawable = drawable.mutate();
        this.timeToLive = timeToLive;
        this.density = parent.getResources().getDisplayMetrics().density;
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        this.drawable.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
    }

    /** Adds a modifier applied to every particle on every frame. */
    public d a(TimeModifier modifier) {
        modifiers.add(modifier);
        return this;
    }

    /** Each particle gets a random scale in this range. */
    public d a(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        return this;
    }

    /**
     * Each particle gets a random speed (dp per millisecond) and direction (degrees, 0 = right,
     * 90 = down) in these ranges.
     */
    public d a(float speedMin, float speedMax, int minAngle, int maxAngle) {
        initializers.add(new PolarVelocityInitializer(speedMin * density, speedMax * density, minAngle, maxAngle));
        return this;
    }

    /** Each particle starts turned by a random angle (degrees) in this range. */
    public d b(float minAngle, float maxAngle) {
        this.minRotation = minAngle;
        this.maxRotation = maxAngle;
        return this;
    }

    /**
     * Emits particlesPerSecond particles from random points inside the emitter view for
     * emittingTime milliseconds; particles then live out their time.
     */
    public void a(View emitter, int particlesPerSecond, int emittingTime) {
        a();
        int[] parentLoc = new int[2];
        int[] emitterLoc = new int[2];
        parent.getLocationInWindow(parentLoc);
        emitter.getLocationInWindow(emitterLoc);
        emitLeft = emitterLoc[0] - parentLoc[0];
        emitTop = emitterLoc[1] - parentLoc[1];
        emitWidth = emitter.getWidth();
        emitHeight = emitter.getHeight();
        emitted = 0;

        field.setBounds(0, 0, Math.max(1, parent.getWidth()), Math.max(1, parent.getHeight()));
        parent.getOverlay().add(field);

        final int rate = Math.max(0, particlesPerSecond);
        final long emitFor = Math.max(0, emittingTime);
        animator = ValueAnimator.ofInt(0, (int) (emitFor + timeToLive));
        animator.setDuration(emitFor + timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                step((Integer) animation.getAnimatedValue(), rate, emitFor);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
            }
        });
        animator.start();
    }

    /** Stops emitting and removes every particle at once. */
    public void a() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.removeAllListeners();
            running.removeAllUpdateListeners();
            running.cancel();
        }
        finish();
    }

    private void finish() {
        pool.addAll(active);
        active.clear();
        parent.getOverlay().remove(field);
    }

    private void step(long now, int rate, long emitFor) {
        long emitUntil = Math.min(now, emitFor);
        int due = (int) (emitUntil * rate / 1000L);
        while (emitted < due) {
            long at = emitted * 1000L / Math.max(1, rate);
            emitted++;
            if (active.size() < maxParticles) {
                spawn(at);
            }
        }
        for (int i = active.size() - 1; i >= 0; i--) {
            Particle p = active.get(i);
            long age = now - p.startTime;
            float life = p.duration > 0 ? p.duration : timeToLive;
            if (age > life) {
                active.remove(i);
                pool.add(p);
                continue;
            }
            p.x = p.initialX + p.speedX * age;
            p.y = p.initialY + p.speedY * age;
            p.rotation = p.initialRotation;
            for (TimeModifier m : modifiers) {
                m.modify(p, age);
            }
        }
        field.invalidateSelf();
        parent.invalidate();
    }

    private void spawn(long at) {
        Particle p = pool.isEmpty() ? new Particle() : pool.remove(pool.size() - 1);
        p.reset();
        p.startTime = at;
        p.initialX = emitLeft + random.nextFloat() * emitWidth;
        p.initialY = emitTop + random.nextFloat() * emitHeight;
        p.x = p.initialX;
        p.y = p.initialY;
        p.scale = minScale + random.nextFloat() * (maxScale - minScale);
        p.initialRotation = minRotation + random.nextFloat() * (maxRotation - minRotation);
        p.rotation = p.initialRotation;
        for (ParticleInitializer init : initializers) {
            init.initialize(p, random);
        }
        active.add(p);
    }

    /** Overlay drawable that paints the live particles. */
    private final class Field extends Drawable {
        @Override
        public void draw(Canvas canvas) {
            for (Particle p : active) {
                int save = canvas.save();
                canvas.translate(p.x, p.y);
                canvas.rotate(p.rotation);
                canvas.scale(p.scale, p.scale);
                drawable.setAlpha(Math.max(0, Math.min(255, p.alpha)));
                drawable.draw(canvas);
                canvas.restoreToCount(save);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
