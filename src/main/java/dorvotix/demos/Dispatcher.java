package dorvotix.demos;

final class Dispatcher{
  private MusicPlayer state;
  private World game;

  protected Dispatcher(MusicPlayer state, World game){
    this.state = state;
    this.game = game;
  }

  protected void processNext(){
    ProjectileLabel centeredProjectile = state.audioPlayer.createAttack();
    if (centeredProjectile!=null) game.addEvent(centeredProjectile);
  }
}
