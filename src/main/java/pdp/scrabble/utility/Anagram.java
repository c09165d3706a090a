package pdp.scrabble.utility;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.TreeSet;

import pdp.scrabble.Game;
import pdp.scrabble.ihm.MainFrame;
import pdp.scrabble.multiplayer.Server;

public class Anagram
{
	private Game game = null;
	private MainFrame mainFrame = null;
	private TreeSet<String> result = null;
	
	/* Collects the dictionary words that can be built from the letters, with their values */
	public Anagram(Game sGame, String word)
	{
		// The word must not be null; an empty word leaves the result empty. The game's main frame
		// is read once here and used for every matching word.
		char[] tmp = word.toCharArray();
		this.result = new TreeSet<String>();
		this.game = sGame;
		this.mainFrame = this.game.mainFrame();
		int index=0;
		// obtient la taille du mot 
		int len=tmp.length; 
		// création de 2 tableaux de mots  
		char[] word2 = new char[len];  // temporary array 
		char[] data = new char[len]; 	
		// copie le contenu dans le tableau word2  
		System.arraycopy(tmp,0,word2,0,len); 
				 
		// appelle la méthode next 
		next(word2,index, len,data,index);
         
	}
	
	/* Collects every arrangement that can be built from the letters */
	public Anagram(String word)
	{
		// No game is needed here: every arrangement is stored as plain text, with no score.
		char[] tmp = word.toCharArray();
		this.result = new TreeSet<String>();
		
		int index=0;
		// obtient la taille du mot 
		int len=tmp.length; 
		// création de 2 tableaux de mots  
		char[] word2 = new char[len];  // temporary array 
		char[] data = new char[len]; 	
		// copie le contenu dans le tableau word2  
		System.arraycopy(tmp,0,word2,0,len); 
				 
		// appelle la méthode nextStd 
		nextStd(word2,index, len,data,index);
	}
	
	/* Recursion keeping only dictionary words, scored with the server's bag when connected */
	private void next(char[] word,int n,int taille,char[] data,int index)
	{ 
		StringBuilder tmp = null;
		int j=0;               // représente l'indice du tableau d'origine 
		int k=index;           // représente l'indice du tableau qui va être construit 

		if(taille!=0)         // critère d'arrêt quand nul  
		{ 
			char[] word3 = new char[taille];  // déclare un nouveau tableau dans lequel seront  
			// copiés tous les éléments moins celui en i 
			                            
			k++;                              // s'accroît de un à chaque appel récursif 
			for(int i=0;i<taille;i++)         // la boucle va jusqu'à la taille du nouveau tableau 
			{ 
				data[n]=word[i]; 
				// The char widens to int and picks the capacity constructor, so the builder starts
				// empty and then holds exactly data[0..k-1], the k = n+1 letters chosen so far.
				tmp = new StringBuilder(data[0]); 
				for (int m=0; m<k; m++) 
					tmp.append(data[m]); 
				if (game.dictionary().contains(tmp)) 
				{
					int value = 0;
					String text = tmp.toString();
					Server server = this.mainFrame.getMultiplayerPanel().getAction().server();
					if (server != null)
					{
						try 
						{
							value = server.getWordValueServer(text);
						} 
						catch (RemoteException ex) 
						{
							// On failure the word is still stored with value 0, and this dialog
							// appears once for each matching word.
							Display.error("Multiplayer", "Unable to reach Server's bag !");
						}
					}
					else
					{
						value = game.bag().getWordValue(text);
					}
					// Zero-padding makes string order follow the score for values 0 to 99, so "07
					// - ..." sorts before "12 - ...". Equal scores sort by word.
					if (value < 10)
						this.result.add("0" + value + " - " + text);
					else
						this.result.add(value + " - " + text);
				} 
				
				// word3 is reused for every i. Each pass rewrites its first taille-1 slots before
				// the call, so "abcd" with i=1 gives "acd".
				for(j=0;j<taille;j++) 
				{ 		
					if(j!=i)                      // tant que j est différent de la position  
					word3[j-(j>i?1:0)]=word[j];   // du caractère supprimé l'indice du tableau  
				}                                 // à remplir s'accroît de un 
     
				// Deeper calls write only data[n+1] and beyond, so the prefix stays intact for the
				// next i. Three distinct letters give 15 strings: 3 + 6 + 6.
				next(word3,n+1,taille-1,data,k);  // récursion sur la position suivante 
			} 
		} 
		else
			k--;
    } 
	
	/* Recursion keeping every arrangement */
	private void nextStd(char[] word,int n,int taille,char[] data,int index)
	{ 
		StringBuilder tmp = null;
		int j=0;               // représente l'indice du tableau d'origine 
		int k=index;           // représente l'indice du tableau qui va être construit 
			                               
		if(taille!=0)         // critère d'arrêt quand nul  
		{ 
			char[] word3 = new char[taille];  // déclare un nouveau tableau dans lequel seront  
											// copiés tous les éléments moins celui en i 
			                            
			k++;                              // s'accroît de un à chaque appel récursif 
			for(int i=0;i<taille;i++)         // la boucle va jusqu'à la taille du nouveau tableau 
			{ 
				data[n]=word[i]; 
				tmp = new StringBuilder(data[0]); 
				for (int m=0; m<k; m++) 
					tmp.append(data[m]); 
				this.result.add(tmp.toString());
				
				for(j=0;j<taille;j++) 
				{ 		
					if(j!=i)                      // tant que j est différent de la position  
					word3[j-(j>i?1:0)]=word[j];   // du caractère supprimé l'indice du tableau  
	                                          // à remplir s'accroît de un 
				}
				nextStd(word3,n+1,taille-1,data,k);  // récursion sur la position suivante 
			} 
		} 
		else
			k--;

    } 
	
	/**
	 * The iterator runs over the live set, so removing through it changes the result.
	 */
	public Iterator<String> get() { return this.result.iterator(); }
	
	public Object[] toArray() { return this.result.toArray(); }
	
	public void clear()	{ this.result.clear(); }
	
	/* Prints every result to standard output */
	public void show()
	{
		Iterator<String> itr = this.result.iterator();
		while (itr.hasNext())
			System.out.println(itr.next());
	}
	
}
