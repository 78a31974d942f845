package fr.pb.connexion;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Cette classe réunit toutes les méthodes pour gérer un accés à Mysql. 
 * Les méthodes statiques permettent de créer la connexion la valider ou l"annuler ou se déconnecter.
 * La connexion est définit en variable de classe donc static cela permete d'avoir une seule connexion qui va utiliser la classe.
 */
public class ConnexionMySQL 
{
    /**
     * One connection is shared by every static method. Each getCN call replaces it, so valider,
     * annuler and seDeconnecter act on the latest one only. Before any getCN they throw
     * NullPointerException.
     */
    private static Connection cn;
    
    /**
     * Permet de créer une connexion sur mysql.
     * @param asServeur (String) : nom du serveur à utiliser.
     * @param asPort (String) : numéro de port utilisé.
     * @param asUtilisateur (String) : nom de l'utilisatuer pour se connecter à la BD.
     * @param asMDP (String) : Mot de passe pour se connecter.
     * @param asBD (String) : nom de la BD à utilser.
     * @return (Connection) : connexion existante ou erreur (null)
     */
    public static Connection getCN(String asServeur, String asPort, String asUtilisateur, String asMDP, String asBD)
    {
        // Reset first so a failed attempt does not leave the previous connection in cn.
        cn = null;
        String lsURL; 
        
        lsURL =  "jdbc:mysql://" + asServeur + ":" 
                + asPort + "/" + asBD  
                + "?useUnicode=true&characterEncoding=UTF-8";
        try {
            // Chargement du pilote
            Class.forName("org.gjt.mm.mysql.Driver");
            
            cn = DriverManager.getConnection(lsURL, asUtilisateur, asMDP);
            // Définit le mode de validation 
            cn.setAutoCommit(false);
            // Permet d'afficher dans la console une information 
            System.out.println("Connexion OK");
        }
        catch (ClassNotFoundException err)
            { System.err.println ("Pilote non monté : "+err.getMessage ());}
        catch (SQLException err)
            { System.err.println ("Erreur SQL : "+err.getMessage ());}
        catch (Exception e) // Un attrape plus globale
        {
            // Any other exception is printed too, and cn is returned as it stands.
            System.out.println("Autre erreur : " + e.getMessage());
        }
        return cn;
    }
    
    /**
     * Permet de valider une transaction si l'option de validation automatique n'est pas activée.
     * @return (boolean) : true = validation correcte ou false = non valider.
     */
    public static boolean valider(){
        // SQLException is swallowed; false is the only sign the commit failed.
        boolean lbOk = false;
        try {
            cn.commit();
            lbOk = true;
        } catch (SQLException e) {
        }
        return lbOk;
    }
    
    /**
     * Permet d'annuler une série d'instruction si l'option de validation automatique n'est pas activée.
     * @return (boolean) : true = annulation correcte, false = non annulée
     */
    public static boolean annuler(){
        // A failed rollback is silent apart from the false result.
        boolean lbOk = false;
        try {
            cn.rollback();
            lbOk = true;
        } catch (SQLException e) {
        }
        return lbOk;
    }
    
    /**
     * Permet de se déconnecter de la base de données.
     * @return (boolean) : true = connexion fermée ou false = connexion toujours existante.
     */
    public static boolean seDeconnecter(){
        // False means close threw SQLException.
        boolean lbOk = false;
        try {
            cn.close();
            lbOk = true;
        } catch (SQLException e) {
        }
        return lbOk;
    }
}
