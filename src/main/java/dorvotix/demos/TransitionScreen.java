package dorvotix.demos;

import javax.microedition.lcdui.Graphics;

//Transition screen that leads to the main menu
public class TransitionScreen extends Screen {

   //constructor
   protected TransitionScreen(World g, ScreenFlags l, MusicPlayer v) {
      super(g, l, v);
   }

   //the next screen is the main menu
   protected Screen next() {
      // A fresh main menu every time; the empty paint below leaves all drawing to it.
      return new MainMenuState(game, level, view, null);
   }

   //paint a null screen, the main menu looks after the rest
   protected void paint(Graphics g) {
   }
}
