/*
 * Asks the music player's attack planner for the next attack and adds it to the world as an event
 * when one is produced.
 */
package dorvotix.demos;

final class Dispatcher{
  private MusicPlayer music;
  private World game;

  protected Dispatcher(MusicPlayer music, World game){
    this.music = music;
    this.game = game;
  }

  protected void processNext(){
    ProjectileLabel attack = music.attackPlanner.createAttack();
    if (attack!=null) game.addEvent(attack);
  }
}
