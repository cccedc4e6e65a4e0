/*
 * Decides, on each createAttack call, whether an enemy attack appears and builds it. setLevel has
 * to run first: it rescales the static difficultyScale and the three branch chances for the given
 * level, then passes the level to the Spawner's spawn. createAttack rolls for a standard missile,
 * then a splitter, then a bomber. It draws each label from the Spawner's nextEntry, derives speeds
 * from baseSpeed, difficultyScale and label length, and aims at a random "Target" entity. The
 * tuning fields are static, so every setLevel call changes them for all instances.
 */
package dorvotix.demos;

import java.util.Random;
import java.util.Vector;

final class AttackPlanner {
    /**
     * Fixed-point tuning ratios, each built as a quotient of two toFixed values, so 25/10 gives a
     * base speed of 2.5 and 1035/1000 a per-level growth of 1.035.
     */
    protected static long baseSpeed = FixedMath.divide(FixedMath.toFixed(25), FixedMath.toFixed(10));
    protected static long levelGrowth = FixedMath.divide(FixedMath.toFixed(1035), FixedMath.toFixed(1000));
    /**
     * Stays 0 until setLevel runs, and every spawn speed is multiplied by it, so attacks built
     * before setLevel get zero speed.
     */
    protected static long difficultyScale;
    protected static long speedStep = FixedMath.divide(FixedMath.toFixed(9), FixedMath.toFixed(10));
    protected static long splitterSpeedFactor = FixedMath.divide(FixedMath.toFixed(7), FixedMath.toFixed(10));
    protected static long bomberSpeedFactor = FixedMath.divide(FixedMath.toFixed(15), FixedMath.toFixed(10));
    protected Random random;
    /**
     * chanceSmall, chanceMedium and chanceLarge are the level-0 bases; setLevel overwrites
     * chanceStandard, chanceSplitter and chanceBomber from them, so the initial values of those
     * three only matter before the first setLevel.
     */
    protected static long chanceGrowth = FixedMath.divide(FixedMath.toFixed(1007), FixedMath.toFixed(1000));
    protected static long chanceSmall = FixedMath.divide(FixedMath.toFixed(75), FixedMath.toFixed(1000));
    protected static long chanceMedium = FixedMath.divide(FixedMath.toFixed(25), FixedMath.toFixed(1000));
    protected static long chanceLarge = FixedMath.divide(FixedMath.toFixed(17), FixedMath.toFixed(1000));
    protected static long chanceStandard = FixedMath.divide(FixedMath.toFixed(50), FixedMath.toFixed(1000));
    protected static long chanceSplitter = FixedMath.divide(FixedMath.toFixed(15), FixedMath.toFixed(1000));
    protected static long chanceBomber = FixedMath.divide(FixedMath.toFixed(10), FixedMath.toFixed(1000));
    protected static int maxWaves = 10;

    private int level;
    private World game;
    private ScreenFlags settings;
    private Spawner arsenal;

    protected AttackPlanner(int level, World game, ScreenFlags settings, Spawner arsenal) {
        this.level = level;
        this.game = game;
        this.settings = settings;
        this.arsenal = arsenal;
        random = new Random();
    }

    protected void setLevel(int level) {
        this.level = level;
        // difficultyScale = levelGrowth^level x levelGrowth^maxWaves x groundY/1000; at level 0
        // that is 1.035^10, about 1.41, times groundY/1000, and each further level multiplies it
        // by another 1.035.
        long tempMax = FixedMath.pow(levelGrowth, maxWaves);
        // Calculate difficulty level
        difficultyScale = FixedMath.pow(levelGrowth, level);
        difficultyScale = FixedMath.multiply(difficultyScale, tempMax);
        difficultyScale = FixedMath.multiply(difficultyScale,
                FixedMath.divide(game.groundY, FixedMath.toFixed(1000)));

        // Each chance grows by 0.7% per level from its own base: at level 10 the standard chance
        // is 0.075 x 1.007^10, about 0.080.
        chanceStandard = FixedMath.multiply(chanceSmall, FixedMath.pow(chanceGrowth, level));
        chanceSplitter = FixedMath.multiply(chanceMedium, FixedMath.pow(chanceGrowth, level));
        chanceBomber = FixedMath.multiply(chanceLarge, FixedMath.pow(chanceGrowth, level));

        arsenal.spawn(level);
    }

    /**
     * abs turns the signed remainder of nextLong into 0..999, which is compared as-is against the
     * fixed-point chance value.
     */
    private boolean rollChance(long chance) {
        return (FixedMath.abs(random.nextLong() % 1000) < chance);
    }

    /**
     * Each branch needs two passing rolls in a row; branches are tried in order and null means no
     * attack this call. chanceStandard gates a StandardMissile, chanceSplitter a SplitterMissile,
     * chanceBomber a Bomber.
     */
    protected ProjectileLabel createAttack() {
        // x is a random fixed-point value in [0, game.width); y is 0, the top edge.
        Position spawnLoc = new Position(FixedMath.modulo(FixedMath.abs(random.nextLong()),
                game.width), 0);
        // Every attack starts at the top edge at a random x, with speed baseSpeed x
        // difficultyScale.
        Velocity spawnVel = new Velocity(FixedMath.multiply(baseSpeed, difficultyScale), 0);

        // Determine type of attack
        if (rollChance(chanceStandard) && rollChance(chanceStandard)) // Create standard missile
        {
            Word targetLabel = arsenal.nextEntry();

            // Longer words move slower: speed is scaled by 0.9 per character, so a 4-letter label
            // gives 0.9^4, about 0.66, of the scaled base speed.
            spawnVel.dx = FixedMath.multiply(spawnVel.dx, FixedMath.pow(speedStep, targetLabel.word.
                    length()));

            // Pick a target for the missile to aim at
            long groundLevel = game.groundY;
            Vector targetList = EntityNode.collectEvents(game.findEntity("Target"));
            // abs of the remainder gives an index in 0..size-1; at least one Target must exist,
            // since integer modulo by zero throws ArithmeticException.
            int indx = (int) FixedMath.abs(random.nextInt() % targetList.size());

            StandardMissile fallingBomb = new StandardMissile(game, spawnLoc, spawnVel,
                    targetLabel, groundLevel);
            Geometry.aimAt(fallingBomb, ((ScreenElement) targetList.elementAt(
                    indx)).position);
            return fallingBomb;
        } else if (rollChance(chanceSplitter) && rollChance(chanceSplitter)) // Create splitter missile
        {
            Word targetLabel = arsenal.nextEntry();

            spawnVel.dx = FixedMath.multiply(spawnVel.dx, FixedMath.pow(speedStep, targetLabel.word.
                    length()));
            // Splitters are slowed further to 0.7 of the word-scaled speed.
            spawnVel.dx = FixedMath.multiply(spawnVel.dx, splitterSpeedFactor);

            // Set threshold for where splitter missile should break apart
            long splitThreshold = game.groundY / 3;

            // Pick a target for the missile to aim at
            Vector targetList = EntityNode.collectEvents(game.findEntity("Target"));
            int indx = (int) FixedMath.abs(random.nextInt() % targetList.size());

            // Initialize splitted missiles
            int splitMissiles = (int) FixedMath.abs(random.nextInt() % 2) + 2;
            // splitMissiles is 2 or 3: nextInt() % 2 is -1, 0 or 1, abs makes it 0 or 1, plus 2.
            // Each child draws its own label and speed the same way as the parent, splitter factor
            // included, so a splitter consumes 3 or 4 Spawner entries.
            StandardMissile splittedList[] = new StandardMissile[splitMissiles];
            for (int i = 0; i < splitMissiles; i++) {
                Word missileLabel = arsenal.nextEntry();
                long tempVel = FixedMath.multiply(baseSpeed, difficultyScale);
                tempVel = FixedMath.multiply(tempVel, FixedMath.pow(speedStep, missileLabel.word.
                        length()));
                tempVel = FixedMath.multiply(tempVel, splitterSpeedFactor);
                // Children start at (0, 0) and unaimed; SplitterMissile moves and aims them when
                // it splits.
                splittedList[i] = new StandardMissile(game, new Position(0, 0),
                        new Velocity(tempVel, 0), missileLabel, game.groundY);
            }

            SplitterMissile fallingSplats = new SplitterMissile(game, spawnLoc, spawnVel,
                    targetLabel, splitThreshold, splittedList);
            Geometry.aimAt(fallingSplats, ((ScreenElement) targetList.elementAt(
                    indx)).position);
            fallingSplats.threshold = splitThreshold;
            return fallingSplats;
        } else if (rollChance(chanceBomber) && rollChance(chanceBomber)) // Create bomber
        {
            Word targetLabel = arsenal.nextEntry();
            spawnVel.dx = FixedMath.multiply(spawnVel.dx, FixedMath.pow(speedStep, targetLabel.word.
                    length()));
            // Bombers fly at 1.5 times the word-scaled speed.
            spawnVel.dx = FixedMath.multiply(spawnVel.dx, bomberSpeedFactor);

            // Initialize bombs
            int subBombs = (int) FixedMath.abs(random.nextInt() % 4);
            // subBombs is 0..3, so a bomber can carry no bombs at all; bomb speeds leave out
            // bomberSpeedFactor.
            StandardMissile burstList[] = new StandardMissile[subBombs];
            for (int i = 0; i < subBombs; i++) {
                Word missileLabel = arsenal.nextEntry();
                long tempVel = FixedMath.multiply(baseSpeed, difficultyScale);
                tempVel = FixedMath.multiply(tempVel, FixedMath.pow(speedStep, missileLabel.word.
                        length()));
                burstList[i] = new StandardMissile(game, new Position(0, 0),
                        new Velocity(tempVel, 0), missileLabel, game.groundY);
            }
            // One random release x per bomb plus a final entry 100 units past the right edge;
            // since every random x is below game.width, that entry stays last after the ascending
            // sort, so the array is never empty and ends beyond the screen.
            long releaseList[] = new long[subBombs + 1];
            for (int i = 0; i < subBombs; i++) {
                releaseList[i] = FixedMath.modulo(FixedMath.abs(random.nextLong()), game.width);
            }
            releaseList[subBombs] = game.width + FixedMath.toFixed(100);
            Geometry.sortLongs(releaseList);

            // Enter from beyond the left edge
            Position oldPos = new Position(FixedMath.toFixed(-100), FixedMath.toFixed(20));
            // Only the bomber gets a vertical component; it enters at x = -100, y = 20.
            spawnVel.dy = FixedMath.toFixed(90);
            Bomber fallingBomber = new Bomber(game, oldPos, spawnVel, targetLabel,
                    releaseList, burstList);

            return fallingBomber;
        }
        return null;
    }
}
