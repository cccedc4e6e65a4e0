/*
 * A missile that, when checkThreshold is called, releases its pre-built StandardMissile children
 * from its current position and removes itself from the world.
 */
package dorvotix.demos;

import java.util.Random;
import java.util.Vector;

class SplitterMissile extends Missile {
    protected static RgbColor splitterColor = new RgbColor(140, 0, 140);
    protected StandardMissile[] shots;

    protected SplitterMissile(World world,
                              Position pos,
                              Velocity vel,
                              Word word,
                              long yLimit,
                              StandardMissile[] shots) {
        super(world, pos, 1000, vel, word, 2000, yLimit, splitterColor);
        this.shots = shots;
        typeNames.addElement("SplitterMissile");
    }

    protected void checkThreshold() {
        launchSplits();
    }

    /**
     * Each child gets position and tail at the splitter and aims at a random Target, which is then
     * dropped from the local list, so children aim at distinct targets; there must be at least as
     * many Targets as children.
     */
    private void launchSplits() {
        Random rnd = new Random();
        Vector targetList = EntityNode.collectEvents(game.findEntity("Target"));
        for (int i = 0; i < shots.length; i++) {
            shots[i].position = new Position(position.posX, position.posY);
            shots[i].tail = new Position(position.posX, position.posY);

            int indx = (int) FixedMath.abs(rnd.nextInt() % targetList.size());
            Geometry.aimAt(shots[i],
                                           ((ScreenElement) targetList.elementAt(
                    indx)).position);
            targetList.removeElementAt(indx);
            game.addEvent(shots[i]);
        }
        game.removeEvent(this);
    }
}
