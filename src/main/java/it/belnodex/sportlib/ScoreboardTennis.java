package it.belnodex.sportlib;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.belnodex.app.ActivityScoreboard;
import it.belnodex.models.ElementCifra;
import it.belnodex.models.ScoreboardTable;
import it.belnodex.puntibasket.R;

public class ScoreboardTennis extends ScoreboardTable implements View.OnClickListener{

	protected ElementScoreTennis ScoreA, ScoreB;
	private ImageView AdvA,AdvB;
	private int _ThisGameService;
	private String ThisGameService;		//serve per conservare temporaneamente la battuta nel game rispetto all'undo
	private int sirenaGame,sirenaSet,sirenaMatch;
	private boolean ActiveTieBreakForLastSet;
	
	private String BattutaInizioTieBreak=null;	//Memorizza la battuta di "A" o di "B"
	
	public ScoreboardTennis(LinearLayout layScoreA, LinearLayout layScoreB,
			LinearLayout layNameA, LinearLayout layNameB,
			LinearLayout layTable,LinearLayout retroPanel,ImageView menubutton,ImageView ImgAdvA , ImageView ImgAdvB, ActivityScoreboard activity) {
		super(layScoreA, layScoreB, layNameA, layNameB, layTable, retroPanel,menubutton, activity);
		ScoreA = new ElementScoreTennis(layScoreA, eventHistory, "SA");
		elementScoreA=ScoreA;	//superClass visibility
		ScoreB = new ElementScoreTennis(layScoreB, eventHistory, "SB");
		elementScoreB=ScoreB;
		
		this.layScoreA=layScoreA;
		layScoreA.setOnClickListener(this);
		this.layScoreB=layScoreB;
		layScoreB.setOnClickListener(this);
		this.layTable=layTable;
		AdvA=ImgAdvA;
		AdvB=ImgAdvB;
	}
	

	public void setParamTable(int parnumOfSet, int gamesPerSet,int pointsPerGame,boolean ActiveTieBreakForLastSet) {

		super.setParamTable(parnumOfSet, gamesPerSet,pointsPerGame);		
		this.ActiveTieBreakForLastSet=ActiveTieBreakForLastSet;
	}

	@Override
	public String resultStringLong() {
		String s ="";
		s = getNameA()+" - "+getNameB()+": ";
		for( int i=1 ; i <= getElementPeriod() ; i++){
			
			int pa = getTable(0, i-1);
			int pb = getTable(1, i-1);
			
			// The last finished game of an unfinished match is not in the table yet, so it is
			// counted here.
			if( isEndOfGame() & !isEndOfMatch() & (i==getElementPeriod()) ){
				if(getPuntiA()>getPuntiB()) pa++;//l'ultimo game che non aggiorna elementTableScore
				else pb++;//l'ultimo game che non aggiorna elementTableScore
			}
			s = s + pa+"-"+pb;
			if( i<=getElementPeriod()-1 ) s+=", ";
		}
		if(!isEndOfGame())
		s=s+"\n"+layScoreA.getContext().getString(R.string.CurrentScore)+": "+getGameResult();
		s=s+"\n\n"+layScoreA.getContext().getString(R.string._Site);
		return s;
	}
	
	

	public String getGameResult(){
		if( isTieBreak() ) return getPuntiA()+" - "+getPuntiB();
		// At 4 or more points a side is past 40, so the score shows advantage or deuce; 4-3 gives
		// "Adv" for A.
		if( (getPuntiA() < 4) & (getPuntiB() < 4) ) return getTennisValue(getPuntiA())+" - "+getTennisValue(getPuntiB());
		else
		if (getPuntiA()>getPuntiB()) return "Adv "+getNameA();
		else if(getPuntiA()<getPuntiB()) return "Adv "+getNameB();
		else if(getPuntiA()==getPuntiB()) return "40 - 40";
		return "";
	}	
	
	//main method 
	@Override
	public void onClick(View v) {
		
		if ( v.getId() == layScoreA.getId() | v.getId() == layScoreB.getId() ) {
			if(isEndOfMatch()){
				//dovrebbe essere bloccato!
			}
			
			else{
				
				// A finished game reaches the table only on the next click. That click scores no
				// point; it adds the game, opens a new set if one ended, and resets the points.
				if(isEndOfGame()){
					addGame();
					if( isEndOfSet() ){
						_ThisGameService=0;
						// This packs the side now serving and the set's final game points into one
						// value: 10000 if the side is "A", plus 100 times A's points, plus B's
						// points. For example, "A" serving after a 4-2 game gives 10402; undo
						// decodes it below.
						if (ThisGameService.equalsIgnoreCase("A")) _ThisGameService=10000;	//Se il servizio è "A", scrivo un nuovo valore 10000+...
						addEvento("SE",_ThisGameService+100*getPuntiA()+getPuntiB());
						newPeriod();
						
					}
					setPuntiA(0) ;
					setPuntiB(0);
				}
				else {
					//aggiungo solo un punto
					boolean Swap;
					if (v.getId() == layScoreA.getId()) {ScoreA.onClick(v);

					}
					else 								{ScoreB.onClick(v);

					}
					// In a tie-break the serve changes after every odd total of points (1, 3, 5
					// and so on).
					Swap = isTieBreak() & ((getPuntiA()+getPuntiB())%2==1);
					if (Swap)	elementServiceGame.changeSide();

					// The game is added at once, because after the match ends later clicks are
					// stopped by the isEndOfMatch check. The usual addGame on the next click would
					// therefore never run.
					if (		isLastMatchPoint() ) {
										addGame();		//aggiungo il game (per i checkEndOfMatch) perchè non avviene in onClick
										device.suonaSirena(sirenaMatch);
					}
					else if(		isLastSetPoint() ) device.suonaSirena(sirenaSet);
					else if( isEndOfGame()) 			device.suonaSirena(sirenaGame);
				}
				//refresh is the last instruction
				refresh();
			}
		}

		else super.onClick(v);
	}
	
	private boolean isTieBreak(){
		// A tie-break applies at 6-6 in games in any set but the last; in the last set it applies
		// only when ActiveTieBreakForLastSet is set. This check also sets the tie-break flag on
		// both score elements and records the first tie-break server once.
		if( (getElementPeriod() == ActiveNumOfSet & ActiveTieBreakForLastSet) | (getElementPeriod()<ActiveNumOfSet) ){
			if ( elementTableScore.get(0,getElementPeriod()-1) >= 6 & (elementTableScore.get(1,getElementPeriod()-1) >= 6) ) {
				ScoreA.setTieBreak(true);
				ScoreB.setTieBreak(true);
				
				if(BattutaInizioTieBreak==null) BattutaInizioTieBreak=elementServiceGame.getService();
				return true;
			}
			ScoreA.setTieBreak(false);
			ScoreB.setTieBreak(false);
			return false;
		}
		ScoreA.setTieBreak(false);
		ScoreB.setTieBreak(false);
		return false;
		
	}
	
	private boolean isLastMatchPoint(){
		// A majority of the sets is needed: 2 of 3, or 3 of 5.
		int winnedsets=ActiveNumOfSet/2+1;	//es: 2 degli 3
		boolean result=false;
		int A1,B1,A0,B0;
		

		A0=elementTableScore.get(0,getElementPeriod()-1);		//spazio tabella: i set nei quali si sta giocando
 		B0=elementTableScore.get(1,getElementPeriod()-1);
		A1=A0;
		B1=B0;
		
		// The current game counts for a side that already has at least 5 games and leads by 2 or
		// more points.
		A1 =((A0>=5) & (getPuntiA()-getPuntiB()>1))?A1+1: A1; //se A ha gia 5 game e sta vincendo con almeno 2 punti di scarto.
		B1 =((B0>=5) & (getPuntiB()-getPuntiA()>1))?B1+1: B1; //se B ha gia 5 game e sta vincendo con almeno 2 punti di scarto.
		
		result = isLastSetPoint(A1,B1);
		
						int a=winnedSet("A");
						int b=winnedSet("B");
						
						//match point solo se il set point porta al numero di set necessari
						result = result & ((a+1==winnedsets & getPuntiA()>getPuntiB()) |
										(b+1==winnedsets & getPuntiB()>getPuntiA()));
			
		return result;
	}

	/**
	 * Only finished sets before the current one are counted; a set with equal scores counts for
	 * neither side.
	 */
	private int winnedSet(String s)	
	{
		int n=0;
		if(s.equalsIgnoreCase("A"))	{
			for(int i=0;i<getElementPeriod()-1;i++)
				if( (elementTableScore.get(0, i)) > (elementTableScore.get(1, i)) ) n++;
		}
		else for(int i=0;i<getElementPeriod()-1;i++)
			if( (elementTableScore.get(1, i)) > (elementTableScore.get(0, i)) ) n++;
		return n;
	}
		
		

	private boolean isLastSetPoint(){
		int A0=elementTableScore.get(0, getElementPeriod()-1), B0=elementTableScore.get(1, getElementPeriod()-1);
		return isLastSetPoint(((A0>=5) & (getPuntiA()-getPuntiB()>1))?A0+1: A0, ((B0>=5) & (getPuntiB()-getPuntiA()>1))?B0+1: B0);
	}
	private boolean isLastSetPoint(int A1, int B1){
		boolean result=false;
		
		if (isEndOfGame()) {
			
			// Every finished tie-break game also closes the set.
			if (isTieBreak()) result=	(getPuntiA() - getPuntiB() > 1) |
										(getPuntiB() - getPuntiA() > 1);
											
			else {
					//scarto di almeno 2 game e almeno 5 game per chi vince il punto
					result =(B1 - A1 > 1 |
							A1 - B1 > 1 ) &
					(A1 >= 5 & getPuntiA()-getPuntiB()>1 | (B1 >= 5 & getPuntiB()-getPuntiA()>1));
				
					}
		}
		
		
		return result;
	}
	
	private boolean isEndOfMatch(){						//Se il game si chiude con un set finale la partita finisce
		boolean result=false;
		
		int winnedsets=ActiveNumOfSet/2+1;	//es: 2 dei 3
		
		if(isEndOfSet()){
			
			if(winnedSet("A")+1 >= winnedsets & getPuntiA() > getPuntiB() ) result=true;
			
			if(winnedSet("B")+1 >= winnedsets & getPuntiB() > getPuntiA() ) result=true;
		}
			
		return result;
	}
		

	
	private boolean isEndOfSet(){		//attualmente arriva dopo il game dove si effettua
		boolean result=false;			//result==se il giocatore che ha appena fatto un game
										//ha anche vinto un set
		
		if(isTieBreak()){ 	//tiebreak
			// This is checked after addGame: a tie-break set ends at 7 games (7-6).
			result= 	elementTableScore.get(0, getElementPeriod()-1)>=7 |
						elementTableScore.get(1, getElementPeriod()-1)>=7 ;
		}
		else { 			//no tiebreak
			result= 	(elementTableScore.get(0, getElementPeriod()-1)>=6 |
					elementTableScore.get(1, getElementPeriod()-1)>=6)
					&
					(elementTableScore.get(0, getElementPeriod()-1) - elementTableScore.get(1, getElementPeriod()-1) > 1 |
					elementTableScore.get(1, getElementPeriod()-1) - elementTableScore.get(0, getElementPeriod()-1) > 1);
		}
		
		return result;
	}
	
	
	
	private boolean isEndOfGame(){
		// A game ends at maxPoints (4, or 7 in a tie-break) with a 2-point lead. For example, 4-2
		// and 5-3 end the game, but 4-3 does not.
		return (getPuntiA() >= maxPoints() || getPuntiB() >= maxPoints()) &
				( getPuntiA()-getPuntiB() > 1 || getPuntiB()-getPuntiA() > 1);
	}
	
	//aggiorna colori, tabella, indicatori di vantaggio e nomi
	@Override
	public void refresh(){
		super.refresh();
		
		if( elementTableScore != null ) {
			//---- INIZIO assegnazione colori
			if( getElementPeriod() == ActiveNumOfSet &
				((getPuntiA()>=maxPoints() || getPuntiB()>=maxPoints())&
				((getPuntiA()-getPuntiB()>1 || getPuntiB()-getPuntiA()>1)))
			){ elementTableScore.show(getElementPeriod());
			ScoreA.setColor(ElementCifra.COLOR_GREEN);
			ScoreB.setColor(ElementCifra.COLOR_GREEN);
			} else
				
				if( getElementPeriod() <= ActiveNumOfSet ){
					if(						//game non concluso: colore rosso
							(!(getPuntiA()>=maxPoints() || getPuntiB()>=maxPoints())) |
							(!(getPuntiA()-getPuntiB()>1 || getPuntiB()-getPuntiA()>1))
					   )
					{

			
					ScoreA.setColor(ElementCifra.COLOR_RED);
					ScoreB.setColor(ElementCifra.COLOR_RED);
					
				}
				else	//game concluso: colore verde
				{
					
					ScoreA.setColor(ElementCifra.COLOR_GREEN);
					ScoreB.setColor(ElementCifra.COLOR_GREEN);
					
					elementTableScore.show(getElementPeriod());
				}
			}
			
			//---- FINE assegnazione colori
			elementTableScore.show(getElementPeriod());
		}
		
		if (isTieBreak()) {
			AdvA.setImageResource(R.drawable.offpoint);
			AdvB.setImageResource(R.drawable.offpoint);
		}
		else {
			// From 3-3 (40-40) on, a red point marks the side that has the advantage.
			if (getPuntiA()>=3 & getPuntiB()>=3) 	//indicatore del vantaggio
			{
				if(getPuntiA()==getPuntiB()) {
					AdvA.setImageResource(R.drawable.offpoint);
					AdvB.setImageResource(R.drawable.offpoint);
				} else
				if(getPuntiA()>getPuntiB()) {
					AdvA.setImageResource(R.drawable.redpoint);
					AdvB.setImageResource(R.drawable.offpoint);
		    	} else {
					AdvA.setImageResource(R.drawable.offpoint);
					AdvB.setImageResource(R.drawable.redpoint);
				}
			}
			else {
					AdvA.setImageResource(R.drawable.offpoint);
					AdvB.setImageResource(R.drawable.offpoint);
			}
		}
		

		if( elementTableScore != null ) {			
			//---- INIZIO riempimento nomi squadre
			elementTableScore.setText(0,getNameA());
			elementTableScore.setText(1,getNameB());
		}
		
		
	}
	public void addGame(){
		if (getPuntiA() > getPuntiB()) {
			elementTableScore.add1(0,getElementPeriod());//scrive un 1 in + al game della A
		} else {
			elementTableScore.add1(1,getElementPeriod());//scrive un 1 in + al game della B
		}
		elementTableScore.show(getElementPeriod());
											
		// Points are packed as A times 100 plus B, so 4-2 is stored as 402. Undo reads them back
		// with /100 and %100, so each count must stay under 100.
		addEvento("GA" , getPuntiA()*100 + getPuntiB() );	//serve per l'undo
		elementServiceGame.changeSide();
		ThisGameService=elementServiceGame.getService();		//serve per l'undo	
		
		
	}
	//-----------------------------------------------------------------
	//	USER EVENT
	//-----------------------------------------------------------------

	@Override
	public void newPeriod(){

		int a=elementTableScore.get(0, getElementPeriod()-1);
		int b=elementTableScore.get(1, getElementPeriod()-1);
		//solo se: avevo la situazione tipica della vincita di un set o sono in tiebreak
		if( ( (a-b > 1 | b-a > 1) & (b>=6|a>=6)  ) | isTieBreak())
		{
			addPeriod();	//the service already passed at the end of the game (addGame)
		}
		//in ogni caso scrivo la tabella
		elementTableScore.show(getElementPeriod());
		if(BattutaInizioTieBreak!=null) { 
			//who served first in the tie-break receives in the first game of the new set
			if(BattutaInizioTieBreak.equalsIgnoreCase("A")) elementServiceGame.setServiceB();
			else elementServiceGame.setServiceA();
			BattutaInizioTieBreak=null;
		}

	}

	@Override
	public int maxPoints(){
		if ( isTieBreak() ) return 7;
		else return 4;						// 40-Adv ma anche 40-40-Adv-Adv-WON diventa 4
	}

	@Override
	public void newGame() {
		// Every new match starts with A serving.
		elementServiceGame.setServiceA();
		super.newGame();
		refresh();
	}
	
	
	
	public void setSirena(int paramSirenaGame,int paramSirenaSet,int paramSirenaMatch)
	{	sirenaGame=paramSirenaGame;
		sirenaSet=paramSirenaSet;
		sirenaMatch=paramSirenaMatch;
	}
	
	
	@Override
	public boolean undo() {
		boolean result=false;
		
		if ( eventHistory.firstEmptyEvent() > 0 ) {
			
			
						
			if ( eventHistory.getBackAction().equalsIgnoreCase("GA") ) {
				//preparo il tabellone per i prossimi eventi: game
				
				boolean wasEndOfMatch=isEndOfMatch();
				
				
				// If the GA came from a match point, that same point must be undone too. The GA is
				// cleared here and result stays false, so the superclass undo then removes the
				// point.
				setPuntiA(eventHistory.getBackValue()/100);
				setPuntiB(eventHistory.getBackValue()%100);
				
				if (getPuntiA() > getPuntiB()) {
					elementTableScore.sub1(0, getElementPeriod());
				} else {
					elementTableScore.sub1(1, getElementPeriod());
				}
				elementServiceGame.changeSide();
				
				result=!wasEndOfMatch;
				if(wasEndOfMatch) eventHistory.clearLast();
			}
			
			if( eventHistory.getBackAction().equalsIgnoreCase("SE") ) {	//cancello anche un periodo, e ripristino il servizio
				elementPeriod.setPeriod(elementPeriod.getPeriod() - 1);
						
				// This decodes the SE value; 10402 gives 1 and points 4-2. The server is reset to
				// the side that served before addGame changed it.
				_ThisGameService=eventHistory.getBackValue()/10000;
											//cambio di servizio
				if(_ThisGameService==1) elementServiceGame.setServiceB();
					else elementServiceGame.setServiceA();
				
				int p = eventHistory.getBackValue()-10000*_ThisGameService;
				setPuntiA(p/100);
				setPuntiB(p%100);
				if (getPuntiA() > getPuntiB()) {
					elementTableScore.sub1(0, getElementPeriod());
				} else {
					elementTableScore.sub1(1, getElementPeriod());
				}
				
				
				// Together with the clear below, this removes both SE and the GA before it, since
				// sub1 has already taken back that game.
				eventHistory.clearLast();
				result=true;
			}
			
			
			
			if (result)	eventHistory.clearLast();
			else {	//eseguo il default della superclasse (undo semplice su score A-B)
				result=super.undo();
				boolean IsTieBreak = isTieBreak();
				// After super.undo the total has gone down by one. If the total before the undo
				// was odd, that point had swapped the server, so the swap is reversed here.
				boolean ArrivatoAlCambioDiLato =(getPuntiA()+getPuntiB()+1)%2==1;
				
				boolean Swap;
				Swap = IsTieBreak & ArrivatoAlCambioDiLato;
				if (Swap)	elementServiceGame.changeSide();
				}
		
		}
		return result;
	}


	@Override
	public int getPrefsResource() {
		return R.xml.tennisprefs;
	}

	
	public String getTennisValue(int iTennisPoint){
		switch ( iTennisPoint ) { //converte i punti nella progressione del tennis
		case 0: return "0";
		case 1: return "15";
		case 2: return "30";
		default: return "40";
		}
	}
}
