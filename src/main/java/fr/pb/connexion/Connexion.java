package fr.pb.connexion;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Cette classe contient l'ensemble des méthodes pour gérer les connexions. 
 *
 */
public class Connexion {
    /**
     * Permet à partir d'un fichier de propriété de se connecter à la base de données souhaitées.
     * @param asCheminFichierProperties (String) : le chemin complet vers un fichier propertie.
     * @return Un objet connection avec la base de donnée ou null en cas d'erreur.
     */
     public static Connection seConnecter(String asCheminFichierProperties) {
        // Stays null if the file, the driver or the connection fails; callers must test for null
        // before use.
        Connection lcnx = null;

        try {
            // On charge les propriétés de connexion
            Properties applicationProps = new Properties();
            // The keys pilote, protocole, serveur, port, bd, ut and mdp must all be in the file. A
            // missing key makes toString throw NullPointerException, which is not among the caught
            // types and leaves this method.
            try (FileInputStream in = new FileInputStream(asCheminFichierProperties)) {
                applicationProps.load(in);
            }
            // On définit le driver à utiliser
            String lsPilote = applicationProps.get("pilote").toString();
            // On défnit le protocole à utilser (mysql)
            String lsProtocole = applicationProps.get("protocole").toString();
            // On définit le serveur à utiliser
            String lsServeur = applicationProps.get("serveur").toString();
            // On défnit le port utilisé
            String lsPort = applicationProps.get("port").toString();
            // on défnit le schéma utilisé
            String lsBD = applicationProps.get("bd").toString();
            // Constitution de l'url
            String lsURL = lsProtocole + "://" + lsServeur + ":" + lsPort + "/" + lsBD;
            // Renseignement du nom de l'utilisateur
            String lsUT = applicationProps.get("ut").toString();
            // Renseignement du mot de passe
            String lsMDP = applicationProps.get("mdp").toString();
            Class.forName(lsPilote);
            lcnx = DriverManager.getConnection(lsURL, lsUT, lsMDP);
            // On définit que les validations sont manuelles
            lcnx.setAutoCommit(false);
        } catch (IOException | ClassNotFoundException | SQLException e) {
            // Errors are only printed, and the caller gets whatever lcnx holds.
            System.err.println(e.getMessage());
        }
        // on retourne la connexion
        return lcnx;
    }
    
    /**
     * Se connecter à une BD en précisant chaque paramètre à la connexion.
     * @param asServeur (String) : nom du serveur à utiliser.
     * @param asPort (String) : numéro de port.
     * @param asBD (String) : nom de la base de donnée.
     * @param asUt (String) : nom de l'utilisateur pour se connecter
     * @param asMdp (String) : mot de passe.
     * @return {Connection} : connexion existante ou erreur
     */
    public static Connection seConnecter(String asServeur, String asPort, String asBD, String asUt, String asMdp) {
        Connection lcnx = null;
        // This overload only builds MySQL URLs with this fixed driver class.
        String lsPilote = "org.gjt.mm.mysql.Driver";
        String lsConnexion = "jdbc:mysql://" + asServeur + ":" + asPort + "/" + asBD;
        try {
            // On charge dynnamiquement la classe
            Class.forName(lsPilote);
            // On crée la connection
            lcnx = DriverManager.getConnection(lsConnexion,asUt, asMdp);
            // On définit que les transactions ne seront pas validées directement
            lcnx.setAutoCommit(false);
        } catch (ClassNotFoundException | SQLException e) {
            System.out.println("Erreur classe Connexion : " +  e.getMessage());
        }
        return lcnx;
    }
    
    /**
     * Connexion à une BD par ODBC
     * @param asDSN (String) : Nom du DSN lié à la base de donnée souhaité.
     * @param asUser (String) : Nom de l'utilisateur.
     * @param asPwd (String) : Mot de passe.
     * @return {Connection} : Connexion existante ou erreur sinon
     */
    public static Connection seConnecterODBC(String asDSN, String asUser, String asPwd){
          // No driver is loaded here, so one handling the jdbc:odbc prefix must already be
          // registered. Auto-commit is left as JDBC opens it (on), so valider and annuler may have
          // nothing pending.
          Connection lcnx = null;
            try{
                    String lsConnexion = "jdbc:odbc:" + asDSN;
                    lcnx = DriverManager.getConnection(lsConnexion,asUser, asPwd);
            }catch(SQLException err){
                    System.err.println(err);
            }
            return lcnx;
    }
    
    /**
     * Permet de valider une transaction si l'option de validation automatique n'est pas activée.
     * @param acnx (Connection) : la connexion à la base de donnée.
     * @return (boolean) : true = validation correcte ou false = non valider.
     */
    public static boolean valider(Connection acnx){
        // Returns false when commit throws SQLException. A null connection throws
        // NullPointerException to the caller instead.
        boolean lbOk = false;
        try {
            acnx.commit();
            lbOk = true;
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }
        return lbOk;
    }
    
    /**
    * Permet d'annuler une série d'instruction.
    */
    public static boolean annuler(Connection acnx){
        // Same contract as valider, with false on SQLException. It only undoes work while
        // auto-commit is off.
        boolean lbOk = false;
            try {
                acnx.rollback();
                lbOk = true;
                System.out.println("Annuler");
            } catch (SQLException e) {
                System.err.println("Annuler : " + e.getMessage());
            }
        return lbOk;
    }
    
    /**
     * Fermer une connexion existante.
     * @param acnx (Connection) : connexion existante
     */
    public static boolean seDeconnecter(Connection acnx) {
        // Returns false only when close throws SQLException.
        boolean lbOk = false;
        try {
            acnx.close();
            lbOk = true;
        } catch (SQLException e) {
            System.err.println("Annuler : " + e.getMessage());
        }
        return lbOk;
    }
}
