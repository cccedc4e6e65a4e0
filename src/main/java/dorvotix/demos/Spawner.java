/*
 * Hands out words one at a time from batches taken from a CodeBank. When the stack is empty it
 * takes the next batch, and if any code in that batch shares its first two characters with a code
 * of a word already in the world's entityKeys, it discards the batch and draws another, up to
 * codeCount times.
 */
package dorvotix.demos;

import java.util.Stack;

final class Spawner{
  protected long spawnDelay = FixedMath.divide(FixedMath.toFixed(5), FixedMath.toFixed(100));

  private static CodeBank pool;
  private Stack queue;
  private World game;

  protected Spawner(int size, CodeBank factory, World game){
    // pool is static, so the factory of the most recently built Spawner is used by all instances.
    pool = factory;
    this.game = game;
    queue = new Stack();
  }

  protected void spawn(int n){
    pool.generateCodes(n);
  }

  protected Word nextEntry(){
    if(queue.isEmpty()){
      queue = pool.nextCode();
      int retries = 0;
      // Setting i to -1 restarts the scan over the new batch; after codeCount redraws, the last
      // batch is used even if it clashes.
      for(int i=0;i<queue.size() && retries<pool.codeCount;++i){
        if((hasPrefixClash(((Word)queue.elementAt(i)).codes))){
          queue = pool.nextCode();
          retries++;
          i=-1;
        }
      }
    }
    return (Word)queue.pop();
  }

  private boolean hasPrefixClash(String[] entry){
    for(int i=0;i<entry.length;++i){
      for(int j=0;j<game.entityKeys.size();++j){
        for (int k=0;k<((Word)game.entityKeys.elementAt(j)).codes.length;++k){
          // Codes shorter than two characters make substring throw here.
          if(((Word)game.entityKeys.elementAt(j)).codes[k].substring(0,2).compareTo(entry[i].substring(0,2))==0){
            return true;
          }
        }
      }
    }
    return false;
  }

}
